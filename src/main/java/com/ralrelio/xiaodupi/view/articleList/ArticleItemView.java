/*
 * Shows one article row: a title, a day label, body text that folds and unfolds, and a voice
 * button whose icon animates. The fold state lives on the bound article bean, not in the view, so
 * a reused view shows whatever setArticle last gave it; toggleSpread flips the bean and
 * updateSpreadView mirrors it. Clicks on the row, the arrow or the voice button pass click guards,
 * tell the ItemSpreadListener the coming state, and after a delay ask it to scroll this row.
 * setArticle must run before any click or update, since they all read article.
 */
package com.ralrelio.xiaodupi.view.articleList;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occupationDetails;

import unnamed.ClickGuard;
import unnamed.ClickDebouncer;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.ViewIds2;
import unnamed.VoicePlayer;

public class ArticleItemView extends RelativeLayout {

    @BindView(ViewIds2.articleContent)
    public TextView articleContent;
    @BindView(ViewIds2.ib_voice)
    public ImageButton voiceButton;
    @BindView(ViewIds2.shrinkButton)
    public ImageButton shrinkButton;
    @BindView(ViewIds2.articleTitle)
    public TextView articleTitle;

    @BindView(ViewIds2.time)
    public TextView timeText;
    public Context context;
    /**
     * Holds the fold flag, the voice selection and a one-shot autoSpread flag for this row.
     */
    public Response_occupationDetails.OccupationDetailsBean article;
    public ItemSpreadListener listener;

    public ArticleItemView(Context context) {
        this(context, null);
    }

    public ArticleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * The body is shown with the arrow turned 180 degrees when spread, and hidden with the arrow
     * at 0 otherwise.
     */
    public final void updateSpreadView() {
        if (article.isSpread()) {
            articleContent.setVisibility(VISIBLE);
            shrinkButton.setRotation(180);
        } else {
            shrinkButton.setRotation(0f);
            articleContent.setVisibility(GONE);
        }
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.article_list_item, this, true);
        ButterKnife.bind(this);
        // Tapping anywhere on the row acts like the arrow, unless ClickGuard reports that the
        // click should be ignored.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.onClick(v)) return;
                didClickShrinkButton();
            }
        });
    }

    public void updateVoiceState() {
        /* Check if we should start the animation */
        Drawable playDrawable = voiceButton.getDrawable();
        // The animation is shown only once the player is no longer loading; while it loads, a
        // selected article takes the else branch and gets the static icon.
        if (article.isVoiceSelected && !VoicePlayer.getInstance().isLoading()) {
            // voice_play is swapped in only when the icon is not already an animation, so a
            // running animation keeps its drawable; the casts below rely on voice_play being an
            // AnimationDrawable.
            if (!(playDrawable instanceof AnimationDrawable)) {
                voiceButton.setImageResource(DrawableIds.voice_play);
                playDrawable = voiceButton.getDrawable();
            }

            if (VoicePlayer.getInstance().isPlayingNow()) {
                ((AnimationDrawable) playDrawable).start();
            } else {
                ((AnimationDrawable) playDrawable).stop();
            }
        } else {
            if (playDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) playDrawable).stop();
                voiceButton.setImageResource(DrawableIds.yuyin_0);
            }
        }
    }

    public void toggleSpread() {
        article.setSpread(!article.isSpread());
        updateSpreadView();
    }

    @OnClick(ViewIds2.shrinkButton)
    public void didClickShrinkButton() {
        // tryMark returning true drops the click. The listener gets the state the article is about
        // to have, before the views change.
        if (!ClickDebouncer.tryMark(shrinkButton)) {
            if (listener != null) {
                listener.onSpreadChanged(this, !article.isSpread());
            }
            toggleSpread();

            // Only expanding asks for a scroll, 400 ms later on the current thread's looper,
            // giving the body time to lay out; the listener is read again when the delay ends.
            if (article.isSpread()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onScrollRequested(ArticleItemView.this);
                        }
                    }
                }, 400);
            }
        }
    }

    @OnClick(ViewIds2.ib_voice)
    public void didClickVoiceButton() {
        if (ClickDebouncer.isRapidClick()) {
            return;
        }

        // An already expanded row stays expanded; the voice button only ever expands.
        if (!article.isSpread()) {
            if (listener != null) {
                listener.onSpreadChanged(this, !article.isSpread());
            }
            toggleSpread();
        }

        // The scroll is requested after 80 ms whether or not the row was expanded, but only if a
        // listener is set at click time.
        if (listener != null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onScrollRequested(ArticleItemView.this);
                }
            }, 80);
    }

    public Response_occupationDetails.OccupationDetailsBean getArticle() {
        return article;
    }

    /**
     * Zero while the body is GONE or before it has been laid out.
     */
    public int getContentHeight() {
        return articleContent.getHeight();
    }

    /**
     * The rect is filled in root-view coordinates.
     */
    public Rect getContentVisibleRect() {
        Rect rect = new Rect();
        // 获取该View的可见区域
        articleContent.getGlobalVisibleRect(rect);
        return rect;
    }

    public void setArticle(Response_occupationDetails.OccupationDetailsBean article) {
        this.article = article;
        articleContent.setText(article.getContent());
        updateVoiceState();
        updateSpreadView();
        articleTitle.setText(article.getTitle());
        // Shows the day as 第N天, e.g. day 3 gives 第3天.
        timeText.setText("第" + article.getDay() + "天");

       // The flag is cleared before expanding, so binding the same bean again does not expand it
       // again; the expansion goes through the same debounce and listener calls as a tap.
       if(article.autoSpread){
           article.autoSpread=false;
           didClickShrinkButton();
       }
    }

    /**
     * onSpreadChanged comes before the views change; onScrollRequested comes later, from a delayed
     * runnable.
     */
    public interface ItemSpreadListener {
        void onSpreadChanged(ArticleItemView itemView, boolean isSpread);

        void onScrollRequested(ArticleItemView itemView);
    }
}
