/*
 * Shows an article-list footer with a title and a column of pictures that folds and unfolds.
 * setData fills the container once, adding one ImageView per URL and leaving only the first
 * visible (none when there is a single picture). Each loaded picture then gets a height from its
 * aspect ratio and the container width cached in containerWidth. The spread flag records the
 * unfolded state: didClickSpread, reached from the arrow and the background, flips it, shows all
 * pictures or refolds them, turns the arrow and tells footerListener, while collapse forces the
 * folded state without telling anyone. Every method uses the views bound in the constructor.
 */
package com.ralrelio.xiaodupi.view.articleList;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occupationDetails;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickDebouncer;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.ImageLoader;
import unnamed.ImageLoadListener;
import unnamed.ViewIds2;

public class ArticleFooterView extends androidx.constraintlayout.widget.ConstraintLayout {

    /**
     * Set by ButterKnife.bind in initView and set back to null by the binding's unbind.
     */
    @BindView(ViewIds2.ll_image_container)
    public LinearLayout imageContainer;
    @BindView(ViewIds2.shrinkButton)
    public ImageButton shrinkButton;
    @BindView(ViewIds2.articleTitle)
    public TextView cartoonTitle;

    public Context context;
    /**
     * One entry per picture, in URL order; a non-empty list is what makes later setData calls
     * return early, and the fold rules index into it.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    /**
     * Set by the first picture-load callback that runs while it is still -1, from the container's
     * layout params width; later callbacks divide by it directly.
     */
    public int containerWidth = -1; // -1表示未初始化

    /**
     * True while every picture is shown and the arrow is turned 180 degrees.
     */
    public boolean spread = false;

    public FooterSpreadListener footerListener;

    public ArticleFooterView(Context context) {
        this(context, null);
    }

    public ArticleFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Inflates footer_article_list into this view with attachToRoot true, then binds fields and
     * click handlers; spread is still false here, so the arrow starts pointing down.
     */
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.footer_article_list, this, true);
        ButterKnife.bind(this);

        if (!spread) {
            shrinkButton.setImageResource(DrawableIds.xtc_bg_wenzibeijing_jiantou_xiangxia);
        }
    }

    /**
     * Refolds without going through didClickSpread, so there is no debounce check and no listener
     * call; it does nothing when already folded.
     */
    public void collapse() {
        if (spread) {
            shrinkButton.setImageResource(DrawableIds.xtc_bg_wenzibeijing_jiantou_xiangxia);
            shrinkButton.setRotation(0f);
            for(int i=0;i<imageViews.size();i++){
                // i > 0 hides every picture after the first, and size()==1 also hides the only
                // one; e.g. 3 pictures give VISIBLE, GONE, GONE and 1 picture gives GONE.
                imageViews.get(i).setVisibility((i > 0|| imageViews.size()==1) ? GONE : VISIBLE);
            }
            // Reached only when spread is true, so this always leaves it false.
            spread = !spread;
        }
    }

    /**
     * Clicks on the background do exactly what the arrow does.
     */
    @OnClick(ViewIds2.iv_bg)
    public void didClickFooter() {
        didClickSpread();
    }

    @OnClick(ViewIds2.shrinkButton)
    public void didClickSpread() {
        // A second guard on top of the debouncing click listener; a rapid click leaves the state
        // and the listener untouched.
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        // Flipped before the branches so they, and the listener call below, see the new state.
        spread = !spread;
        if (spread) {
            shrinkButton.setRotation(180);
            for (int i = 0; i < imageViews.size(); i++) {
                imageViews.get(i).setVisibility(VISIBLE);
            }
        } else {

            shrinkButton.setRotation(0f);
            for(int i=0;i<imageViews.size();i++){
                imageViews.get(i).setVisibility((i > 0|| imageViews.size()==1) ? GONE : VISIBLE);
            }
        }
        if (footerListener != null) {
            footerListener.onSpreadChanged(spread);
        }
    }

    /**
     * Only a call made while imageViews is empty builds anything; later calls, even with another
     * bean, keep the old title and pictures. An empty image list leaves the container empty.
     */
    public void setData(Response_occupationDetails.CartoonInfoBean cartoonBean) {
        if (imageViews.size() > 0) {
            return;
        }
        if (cartoonBean.getName() != null) {
            cartoonTitle.setText(cartoonBean.getName());
        }
        for (int i = 0; i < cartoonBean.getImage().size(); i++) {
            String url = cartoonBean.getImage().get(i);
            // Full width, with the height set later from the loaded picture; the margins are raw
            // pixel values, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(context);
            imageViews.add(imageView);
            lp.weight = 1;
            int pixels = 5;
            lp.leftMargin = pixels;
            lp.rightMargin = pixels;
            lp.bottomMargin = 8;
            imageContainer.addView(imageView, lp);
            // A lone picture is added hidden and the footer is forced folded, matching the fold
            // rule in collapse.
            if (cartoonBean.getImage().size() == 1) {
                imageView.setVisibility(ImageView.GONE);
                this.spread = false;
                if(shrinkButton!=null){
                    shrinkButton.setImageResource(DrawableIds.xtc_bg_wenzibeijing_jiantou_xiangxia);
                }
            }
            // Pictures after the first start hidden until the footer is unfolded.
            if (i > 0) {
                imageView.setVisibility(ImageView.GONE);
            }
            // The picture's size, once loaded, sets its row's height.
            ImageLoader.with(getContext())
                    .load(url)
                    .listener(new ImageLoadListener() {
                        @Override
                        public void onResourceReady(Drawable resource, String path) {
                            int loaded = resource.getIntrinsicWidth();
                            int total = resource.getIntrinsicHeight();
                            // Width over height, e.g. a 400x200 picture gives 2.0.
                            float rate = 1f * loaded / total;
                            if (containerWidth == -1) {
                                // Posting defers reading the layout params until the container
                                // runs its queued work; with width 620 and rate 2.0 this path
                                // gives (620 - 20) / 2 = 300 px.
                                imageContainer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ConstraintLayout.LayoutParams layoutParams =
                                                (ConstraintLayout.LayoutParams) imageContainer.getLayoutParams();
                                        // Stores the width from the layout params, not a measured
                                        // width, for the callbacks that follow.
                                        containerWidth = layoutParams.width;
                                        int height = (int) ((layoutParams.width - 20) / rate);
                                        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                        imageParams.height = height;
                                        imageView.setLayoutParams(imageParams);
                                    }
                                });
                            } else {
                                // This path divides the full cached width, e.g. 620 / 2.0 = 310
                                // px.
                                int height = (int) (containerWidth / rate);
                                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                imageParams.height = height;
                                imageView.setLayoutParams(imageParams);
                            }
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications, since didClickSpread
     * checks for null.
     */
    public void setFooterViewListener(FooterSpreadListener footerViewListener) {
        this.footerListener = footerViewListener;
    }

    /**
     * Told about spread changes made by clicks only, not those made by collapse or setData.
     */
    public interface FooterSpreadListener {
        void onSpreadChanged(boolean isSpread);
    }
}
