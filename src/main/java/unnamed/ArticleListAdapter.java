/*
 * Shows a flat list of rows built from article beans, where each bean's type picks its row: a
 * title, a picture, or a footer that opens and closes its article. The groups list holds the open
 * state of each article. toggleExpand finds the group that owns the tapped row, flips that group's
 * state and redraws the list. getView then reads each row's shrink flag to hide pictures and to
 * label the footer.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelio.xiaodupi.model.articleList.ArticleFooterItem;
import com.ralrelio.xiaodupi.model.articleList.ArticleImageBean;
import com.ralrelio.xiaodupi.model.articleList.ArticleImageGroup;
import com.ralrelio.xiaodupi.model.articleList.ArticleImageItem;
import com.ralrelio.xiaodupi.model.articleList.ArticleTitleItem;

import java.util.List;

/**
 * A picture occupation's articles: per article a title row, its pictures (shown while the article
 * is open) and a footer row that opens or closes it. Opening or closing tells the listener.
 */
public class ArticleListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Each row of the list is one bean, in display order; getCount, getItem and getItemViewType
     * index straight into it.
     */
    private final List<ArticleImageBean> items;
    /**
     * One group per article; a group is matched to a row only through isSameOne.
     */
    private final List<ArticleImageGroup> groups;
    private ArticleImageListener listener;

    public ArticleListAdapter(Context context, List<ArticleImageBean> items, List<ArticleImageGroup> groups) {
        this.context = context;
        this.items = items;
        this.groups = groups;
    }

    public void setListener(ArticleImageListener listener) {
        this.listener = listener;
    }

    public List<ArticleImageBean> getItems() {
        return items;
    }

    /** Opens or closes the article the row at [position] belongs to. */
    public void toggleExpand(int position) {
        // A position outside the list is ignored rather than thrown.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // Only the first group that claims the row is flipped; if no group matches, nothing
        // redraws and the listener is not told.
        for (ArticleImageGroup group : groups) {
            if (group.isSameOne(items.get(position))) {
                group.changeExpandStatus();
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener is told the group's state after the flip, and only after the
                    // redraw has been requested.
                    listener.onArticleImageChanged(group, group.isExpand());
                }
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ArticleImageBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Pairs with getItemViewType: every bean's type must lie from 0 to 2, or the list cannot
        // recycle its rows.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleImageBean bean = items.get(position);
        if (bean.getType() == ArticleImageBean.IMAGE) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(LayoutIds.item_article_image_task, parent, false);
            ArticleImageItem image = (ArticleImageItem) bean.getData();
            ImageView iv = view.findViewById(ViewIds2.ivImage);
            // A shrunk picture row is hidden with GONE but still loads its image, so it shows at
            // once when its article opens.
            iv.setVisibility(image.isShrink() ? View.GONE : View.VISIBLE);
            ImageLoader.with(context).load(image.getUrl()).into(iv);
            return view;
        }
        // Title and footer rows share one header layout and differ only in the text they set.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutResources.header_article_image_task, parent, false);
        TextView text = view.findViewById(ViewIds2.articleTitle);
        if (bean.getType() == ArticleImageBean.TITLE) {
            ArticleTitleItem title = (ArticleTitleItem) bean.getData();
            // For example, day 3 with title "Tools" reads "第3天 Tools".
            text.setText("第" + title.getDay() + "天 " + title.getTitle());
        } else {
            // A shrunk footer gets the opening label; otherwise it gets the closing one.
            text.setText(((ArticleFooterItem) bean.getData()).isShrink() ? "展开" : "收起");
        }
        return view;
    }
}
