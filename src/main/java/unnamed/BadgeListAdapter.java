package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occupationDetails;
import com.ralrelio.xiaodupi.view.articleList.ArticleItemView;

import java.util.List;

/**
 * An occupation's articles, a day each, one {@link ArticleItemView} a row (it inflates its own
 * layout): a row opens and closes its text, and its voice button asks for the article's voice.
 */
public class BadgeListAdapter extends ArrayAdapter<Response_occupationDetails.OccupationDetailsBean> {

    /** Hears a row open or close and its voice button. */
    public interface OnArticleItemListener {
        void onPlayVoice(ArticleItemView itemView);

        void onExpandChanged(ArticleItemView itemView, boolean isExpand);
    }

    public OnArticleItemListener articleItemListener;

    public BadgeListAdapter(Context context, int resource, List<Response_occupationDetails.OccupationDetailsBean> articles) {
        super(context, resource, articles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ArticleItemView view = convertView instanceof ArticleItemView
                ? (ArticleItemView) convertView : new ArticleItemView(getContext());
        view.listener = new ArticleItemView.ItemSpreadListener() {
            @Override
            public void onSpreadChanged(ArticleItemView itemView, boolean isSpread) {
                if (articleItemListener != null) {
                    articleItemListener.onExpandChanged(itemView, isSpread);
                }
            }

            @Override
            public void onScrollRequested(ArticleItemView itemView) {
                // the list scrolls to an opened article itself (onExpandChanged)
            }
        };
        view.voiceButton.setOnClickListener(v -> {
            // the button opens the article as before, then its voice plays
            view.didClickVoiceButton();
            if (articleItemListener != null) {
                articleItemListener.onPlayVoice(view);
            }
        });
        view.setArticle(getItem(position));
        return view;
    }
}
