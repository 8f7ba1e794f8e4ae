/*
 * A suit row: a suit image, a red-dot marker, spread and shrink buttons, and a container of
 * ClothView entries that can be expanded or collapsed. bind fills the row from a suit and reuses
 * ClothView children across bindings, and updateLayout places the container according to the
 * suit's spread flag, which lives on the suit object rather than in the view. Cloth clicks are
 * wrapped and forwarded to a SuitItemListener, which also answers whether items are equipped and
 * whether the suit counts as saved. Collapsing hides the container with GONE and a negative bottom
 * margin equal to its measured height.
 */
package com.ralrelio.xiaodupi.view.changeCloth;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeResultBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobesBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import unnamed.ImageLoader;
import unnamed.LayoutIds;
import unnamed.LocalClothCache;
import unnamed.Logger;
import unnamed.SpreadAnimator;
import unnamed.ViewIds2;

/**
 * 一个套装条目
 */

public class SuitItemView extends RelativeLayout implements ClothView.ClothListener, View.OnClickListener {
    public LinearLayout clothesContainer;
    public ImageView suitImage;
    public Button spreadButton;
    public Button shrinkButton;
    public ImageView redDot;
    public WardrobeResultBean suit;
    public List<WardrobesBean> wardrobes;
    public List<ClothView> clothViews = new ArrayList<>();
    public SuitItemListener listener;
    /**
     * Row index from the last bind; it is stored even when bind receives a null suit.
     */
    public int position = 0;
    public int screenWidth = 0;
    public float density = 0;
    /**
     * Ids of this suit's wardrobes, rebuilt on every non-null bind and passed to isSuitSaved.
     */
    public List<String> wardrobeIds;
    /**
     * True while an animated spread or shrink is running; spread and shrink return early while it
     * is set.
     */
    public boolean animating = false;

    public interface SuitItemListener {
        void onClothSelected(WardrobeInfoBean wardrobeInfoBean, Runnable onAnimationFinished);

        void onSpreadChanged(SuitItemView suitItemView, boolean isSpread);

        boolean isWardrobeEquipped(String wardrobeId);

        boolean isSuitSaved(List<String> wardrobeIds, String suitId);
    }

    public SuitItemView(Context context) {
        this(context, null);
    }

    public SuitItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(LayoutIds.suit_item_view, this, true);
        clothesContainer = findViewById(ViewIds2.clothesContainer);
        spreadButton = findViewById(ViewIds2.spread_button);
        spreadButton.setOnClickListener(this);
        shrinkButton = findViewById(ViewIds2.shrink_button);
        shrinkButton.setOnClickListener(this);
        suitImage = findViewById(ViewIds2.suit);
        redDot = findViewById(ViewIds2.redDot);
    }

    public void bind(WardrobeResultBean suit, int position) {
        // A null suit leaves the previous content, images and layout untouched, and only position
        // changes.
        if (suit != null) {
            this.suit = suit;
            wardrobes = suit.getWardrobes();
            if (wardrobes != null)
                Logger.d("衣服件数: " + wardrobes.size());
            redDot.setVisibility(LocalClothCache.getSharedInstance().isSuitFlagged(suit.getSuitId()) ? View.VISIBLE : View.GONE);
            // A fresh list must exist before bindClothes, which appends one id per wardrobe;
            // keeping the old list would mix in ids from a previously bound suit.
            wardrobeIds = new ArrayList<>();
            ImageLoader.with(getContext()).load(suit.getImage()).into(suitImage);
            bindClothes();
            updateLayout();
        }
        this.position = position;
    }

    @Override
    public void onClothClick(final ClothView clothView, WardrobeInfoBean wardrobeInfoBean, final Runnable runnable) {
        if (listener != null) {
            listener.onClothSelected(wardrobeInfoBean, new Runnable() {
                @Override
                public void run() {
                    // The red dot is recomputed after the cloth selection finishes, and then the
                    // ClothView's own callback runs to toggle its button. Without a listener this
                    // callback is never created, so nothing changes.
                    redDot.setVisibility(listener.isSuitSaved(wardrobeIds, suit.getSuitId()) ? View.VISIBLE : View.GONE);
                    runnable.run();
                }
            });
        }
    }

    public void shrink() {
        if (animating) return;
        if (listener != null) {
            // The listener gets the state the suit is about to enter: toggleSpread flips the flag
            // only afterwards, so a collapsed suit reports true here.
            listener.onSpreadChanged(this, !suit.isSpread());
        }
        toggleSpread(true);
    }

    public void spread() {
        if (animating) return;
        if (listener != null) {
            listener.onSpreadChanged(this, !suit.isSpread());
        }
        toggleSpread(true);
    }

    /**
     * Flips the suit's spread flag, then either starts an animated change or applies the final
     * layout at once. In the animated case an expanding container is made visible before the
     * SpreadAnimator is built, and the callback given to it clears animating and hides the
     * container if the suit ended collapsed. The non-animated path returns null.
     */
    public SpreadAnimator toggleSpread(boolean animation) {
        suit.setSpread(!suit.isSpread());
        if (animation) {
            animating = true;
            if (suit.isSpread()) {
                clothesContainer.setVisibility(VISIBLE);
            }
            return new SpreadAnimator(clothesContainer, new Runnable() {
                @Override
                public void run() {
                    animating = false;
                    if (!suit.isSpread()) {
                        clothesContainer.setVisibility(GONE);
                    }
                }
            });
        }
        animating = false;
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) clothesContainer.getLayoutParams();
        int fullMargin = 0;
        // A zero bottom margin means fully shown, so the target becomes minus the container height
        // (a height of 300 gives -300); any other margin resets to 0.
        if (layoutParams.bottomMargin == 0) {
            fullMargin = -clothesContainer.getHeight();
        } else {
            fullMargin = 0;
        }
        int margin = layoutParams.bottomMargin;
        // This reduces to setting margin to fullMargin.
        margin += fullMargin - margin;
        layoutParams.bottomMargin = margin;
        clothesContainer.setLayoutParams(layoutParams);

        if (!suit.isSpread()) {
            clothesContainer.setVisibility(GONE);
        } else {
            clothesContainer.setVisibility(VISIBLE);
        }
        return null;
    }

    public final void bindClothes() {
        // A suit without a wardrobe list leaves the existing ClothViews as they are.
        if (wardrobes == null) return;
        for (int i = 0; i < wardrobes.size(); ++i) {
            WardrobesBean wardrobe = wardrobes.get(i);
            // Marks the item as DIY only when its type is exactly "diy"; a null type counts as not
            // DIY.
            wardrobe.getInfo().setDiy(wardrobe.getType() != null &&
                    wardrobe.getType().equals("diy"));
            wardrobeIds.add(wardrobe.getId());
            ClothView clothView;
            // ClothViews are reused by index, and a new one is created only when this suit has
            // more items than views already built.
            if (i >= clothViews.size()) {

                clothView = new ClothView(getContext());
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 10;
                layoutParams.gravity = Gravity.CENTER;
                this.clothViews.add(clothView);
                clothesContainer.addView(clothView, i, layoutParams);
                clothesContainer.setClipToPadding(false);
                clothesContainer.setClipChildren(false);
                clothView.setClipChildren(false);
                clothView.setClipToPadding(false);
            } else {
                clothView = clothViews.get(i);
                clothView.setVisibility(VISIBLE);
            }

            clothView.listener = this;
            // The red dot comes from the local cache flag and the selected state from the
            // listener, both keyed by getWardrobeId, while wardrobeIds above collects getId.
            clothView.bind(wardrobe, LocalClothCache.getSharedInstance().isClothFlagged(wardrobe.getWardrobeId()),
                    listener.isWardrobeEquipped(wardrobe.getWardrobeId()));
        }

        // Views beyond the current item count are hidden, not removed: five views and three items
        // leave views 3 and 4 GONE.
        for (int i = wardrobes.size(); i < clothViews.size(); ++i) {
            clothViews.get(i).setVisibility(GONE);
        }
    }

    public final void updateLayout() {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) clothesContainer.getLayoutParams();

        DisplayMetrics metric = getContext().getResources().getDisplayMetrics();
        screenWidth = metric.widthPixels;
        density = metric.density;
        int desMargin = 0;
        if (!suit.isSpread()) {
            // Width is the screen minus 10dp, e.g. 1080px at density 3 gives 1050px; an UNSPECIFIED
            // height spec lets the full height be measured.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (screenWidth - 10 * density), View.MeasureSpec.EXACTLY);
            clothesContainer.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            int height = clothesContainer.getMeasuredHeight();
            // A negative margin of the full measured height pulls the collapsed container up by
            // its own height.
            desMargin = -height;
            layoutParams.bottomMargin = desMargin;
            clothesContainer.setVisibility(GONE);
        } else {
            layoutParams.bottomMargin = desMargin;
            clothesContainer.setVisibility(VISIBLE);
        }
        clothesContainer.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.onClick(v)) return;
        // Both guards must pass before a spread or shrink starts.
        if (ClickDebouncer.isRapidClick()) return;
        if (v.getId() == ViewIds2.spread_button) {
            spread();
        } else if (v.getId() == ViewIds2.shrink_button) {
            shrink();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
