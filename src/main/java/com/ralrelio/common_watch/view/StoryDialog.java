/*
 * Shows a list of story images one at a time in a dialog, cross-fading between two stacked image
 * views. onCreate wires both image views and the close button, then calls showNext for the first
 * item. Each image click ends any running fade, passes the shown item's router to routeListener if
 * one is set, and moves on. showNext loads the item at currentIndex into the view picked by
 * currentSlot, fades it in while fading the other view out, then advances the index and flips the
 * slot, dismissing once the list runs out. storyItems must be set before onCreate runs, since
 * showNext reads it at once.
 */
package com.ralrelio.common_watch.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralrelio.common_watch.base.BaseCommonDialog;
import com.ralrelio.common_watch.model.StoryImageItem;

import java.util.List;

import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutRes;
import unnamed.TrackingHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 故事图片弹窗，点击图片切换到下一张
 */
public final class StoryDialog extends BaseCommonDialog {

    protected StoryDialog() {
        super(null);
    }

    /**
     * Items shown in list order; must be non-null before onCreate because hasNext calls size() on
     * it.
     */
    public List<StoryImageItem> storyItems;
    public boolean closeVisible;
    /**
     * Index of the next item to show; after showNext it sits one past the item on screen, which
     * onStoryClick relies on.
     */
    public int currentIndex;
    /**
     * View slot the next item is loaded into, 0 for ivImageFirst and 1 for ivImageSecond.
     */
    public int currentSlot;
    /**
     * Fade started by the latest showNext; it is ended before dismissing and before advancing so
     * both views reach their final alpha.
     */
    public ValueAnimator fadeAnimator;
    /**
     * Receives the router string of a clicked item; when null, clicks only advance.
     */
    public Function1<? super String, Unit> routeListener;

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_story;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(IdRes.ivImageFirst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from ClickGuard makes this click be ignored.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                handleImageClick(StoryDialog.this);
            }
        });
        findViewById(IdRes.ivImageSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                handleImageClick(StoryDialog.this);
            }
        });
        ImageView ivClose = findViewById(IdRes.ivClose);
        Intrinsics.checkExpressionValueIsNotNull(ivClose, "ivClose");
        // INVISIBLE rather than GONE keeps the button's layout space when hidden.
        ivClose.setVisibility(closeVisible ? View.VISIBLE : View.INVISIBLE);
        findViewById(IdRes.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.onClick(v)) {
                    return;
                }
                dismiss();
            }
        });
        // Shows the first item, or dismisses right away if storyItems is empty.
        showNext();
    }

    @Override
    public void dismiss() {
        // end() jumps the animator to its last frame, so the update listener sets the final alphas
        // before the window closes.
        ValueAnimator valueAnimator = this.fadeAnimator;
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        super.dismiss();
    }

    public final boolean hasNext(){
        // For a list of 3 items this is true at indexes 0, 1 and 2 and false at 3.
        return currentIndex < storyItems.size();
    }

    public final void showNext() {
        if (!hasNext()) {
            this.dismiss();
            return;
        }

        StoryImageItem item = storyItems.get(currentIndex);
        // 两个图片位交替显示，新图淡入、旧图淡出
        final ImageView imageView = findViewById(currentSlot == 0 ? IdRes.ivImageFirst : IdRes.ivImageSecond);
        ImageRequest request = ImageLoader.with(getContext()).load(item.getImage());
        // A failed load shows the placeholder drawable instead.
        request.error(DrawableRes.img_3he1_wangluozhanweitu2);
        request.into(imageView);
        TrackingHelper.onPageShown();

        this.fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        this.fadeAnimator.setDuration(300L);
        // Each frame the incoming view gets the animated fraction as alpha and the other view gets
        // the rest; at fraction 0.25 they are 0.25 and 0.75.
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                float alpha = it.getAnimatedFraction();
                Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
                imageView.setAlpha(alpha);
                ImageView otherView;
                String otherName;
                // The outgoing view is found by comparing against ivImageFirst, not from
                // currentSlot, because currentSlot is flipped right after start().
                if (Intrinsics.areEqual(imageView, findViewById(IdRes.ivImageFirst))) {
                    otherView = findViewById(IdRes.ivImageSecond);
                    otherName = "ivImageSecond";
                } else {
                    otherView = findViewById(IdRes.ivImageFirst);
                    otherName = "ivImageFirst";
                }
                Intrinsics.checkExpressionValueIsNotNull(otherView, otherName);
                otherView.setAlpha(1 - alpha);
            }
        });
        fadeAnimator.start();
        currentIndex++;
        // Maps slot 0 to 1 and 1 to 0.
        currentSlot = Math.abs(currentSlot - 1);
    }

    public static final void handleImageClick(final StoryDialog dialog) {
        dialog.onStoryClick();
    }

    public final void onStoryClick() {
        // Rapid repeat clicks are dropped before any state changes.
        if (ClickDebouncer.isRapidClick()) return;
        ValueAnimator valueAnimator = this.fadeAnimator;
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        // showNext() has already advanced currentIndex past the displayed item
        StoryImageItem item =  storyItems.get(currentIndex - 1);
        // Items without a router only advance to the next image.
        if (item.getRouter()!= null) {
            Function1<? super String, Unit> listener = this.routeListener;
            if (listener != null) listener.invoke(item.getRouter());
        }
        // Moves on, dismissing the dialog if the clicked item was the last.
        this.showNext();
    }

}
