/*
 * Pull-to-refresh header for the refresh layout library that plays a Lottie animation while
 * refreshing. The layout calls onStartAnimator when refreshing begins, which hands the animation
 * view to TrackingHelper and starts it; onStateChanged stops it and rewinds it to the first frame
 * once the state becomes RefreshFinish. Child views are cached in viewCache by
 * _$_findCachedViewById. Most other RefreshHeader callbacks are left empty, and the header
 * consumes every touch it receives.
 */
package com.ralrelio.xiaodupi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import unnamed.LayoutIds;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import unnamed.TrackingHelper;
import unnamed.ViewIds2;

/**
 * Description:下拉刷新header
 */
public final class ZZRefreshHeader extends ConstraintLayout implements RefreshHeader {

    /**
     * Lazily created map from view id to the view found for it; misses are stored as null and
     * retried.
     */
    public HashMap viewCache;

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, so onHorizontalDrag is not expected to be relied on.
        return false;
    }

    public ZZRefreshHeader(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.zz_refresh_header,
                this, true);
    }

    @org.jetbrains.annotations.Nullable public View _$_findCachedViewById(int key) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(key);
        // A null entry reads the same as an absent one, so an id missing from the layout is looked
        // up again on each call.
        if (view == null) {
            view = this.findViewById(key);
            this.viewCache.put(key, view);
        }

        return view;
    }

    @Override public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override public void onReleased(@NotNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override public void onStartAnimator(@NotNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The same cached view is fetched twice; both calls return the instance stored on the
        // first lookup.
        TrackingHelper.trackAnimationView((LottieAnimationView)this._$_findCachedViewById(ViewIds2.lavRefreshing));
        ((LottieAnimationView)this._$_findCachedViewById(ViewIds2.lavRefreshing)).playAnimation();
    }

    @Override public void onStateChanged(@NotNull RefreshLayout refreshLayout, @NotNull RefreshState oldState,
                                         @NotNull RefreshState newState) {
        // Only the finish state resets the animation; other transitions leave it playing or
        // paused.
        if (newState == RefreshState.RefreshFinish) {
            ((LottieAnimationView)this._$_findCachedViewById(ViewIds2.lavRefreshing)).cancelAnimation();
            LottieAnimationView lavRefreshing = (LottieAnimationView)this._$_findCachedViewById(ViewIds2.lavRefreshing);
            // Rewinding to frame 0 makes the next pull start from the beginning of the animation.
            lavRefreshing.setProgress(0.0F);
        }
    }

    @Override public int onFinish(@NotNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0 as the delay, so the layout can retract the header as soon as refreshing ends,
        // whether or not it succeeded.
        return 0;
    }

    @Override public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override public void onInitialized(@NotNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override public void setPrimaryColors(@NotNull int... colors) {
    }

    @Override
    @NotNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    @NotNull
    public View getView() {
        // The header is its own view; the refresh layout adds this instance directly.
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always consuming touches keeps presses on the header from reaching views beneath it.
        return true;
    }
}
