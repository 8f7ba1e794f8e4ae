/*
 * Inflates the castle list header and acts as the pull-to-refresh header of a SmartRefreshLayout,
 * turning the layout's state changes into calls on a RefreshCallback. The layout drives
 * onStateChanged and onReleased, and the callback, once set, hears of pull-down, cancel, start and
 * finish. The Lottie indicator is driven only by the owner through setRefreshing and
 * setIndicatorVisible, and nothing in this class calls those methods. Most other RefreshHeader
 * hooks are empty apart from null checks on their arguments.
 */
package com.ralrelio.zzfamily.ui.castle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.zzfamily.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import unnamed.TrackingHelper;
import unnamed.ViewIdResources;

public final class CastleHeaderView extends ConstraintLayout implements RefreshHeader {

    /**
     * onPullDownToRefresh and onPullDownCanceled come while dragging, onRefreshStarted comes on
     * release, and onRefreshFinished comes when the layout reports that the refresh is complete.
     */
    public interface RefreshCallback {
        void onPullDownCanceled();

        void onPullDownToRefresh();

        void onRefreshFinished();

        void onRefreshStarted();
    }

    /**
     * Returning false tells the layout that this header takes no horizontal drag.
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    // Fills in null attributes and a zero style when the matching mask bits are set
    public CastleHeaderView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    /**
     * Null until setRefreshCallback is called, and while it is null every state change and release
     * is dropped.
     */
    public RefreshCallback refreshCallback;
    public HashMap<Integer, View> cachedViews;

    public CastleHeaderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        // Attaching the layout here lets the lavRefreshing lookups in the methods below find the
        // animation view.
        LayoutInflater.from(context).inflate(R.layout.castle_list_header_view, this, true);
    }

    public final void setRefreshCallback(RefreshCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "refreshCallback");
        refreshCallback = callback;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down with the content as the user pulls, instead of
        // staying fixed behind it.
        SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
        Intrinsics.checkNotNullExpressionValue(spinnerStyle, "SpinnerStyle.Translate");
        return spinnerStyle;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float v, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int extendHeight) {
        Intrinsics.checkNotNullParameter(refreshKernel, "kernel");
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // The returned 0 is the delay in milliseconds that the layout waits before closing the
        // header, so the header closes at once.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        Intrinsics.checkNotNullParameter(colors, "colors");
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // Only these three states reach the callback. The start of a refresh arrives through
        // onReleased instead. With no callback set, every state is ignored.
        switch (newState) {
            case PullDownToRefresh:
                RefreshCallback pullDownCallback = refreshCallback;
                if (pullDownCallback != null) {
                    pullDownCallback.onPullDownToRefresh();
                    return;
                }
                return;
            case PullDownCanceled:
                RefreshCallback canceledCallback = refreshCallback;
                if (canceledCallback != null) {
                    canceledCallback.onPullDownCanceled();
                    return;
                }
                return;
            case RefreshFinish:
                RefreshCallback finishCallback = refreshCallback;
                if (finishCallback != null) {
                    finishCallback.onRefreshFinished();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Reports onRefreshStarted on each release the layout passes here, separately from the
        // state switch in onStateChanged.
        RefreshCallback callback = refreshCallback;
        if (callback != null) {
            callback.onRefreshStarted();
        }
    }

    public final void setRefreshing(boolean refreshing) {
        // True shows the indicator through TrackingHelper.show and plays it. False stops the
        // animation and rewinds it to its first frame, but leaves its visibility unchanged.
        if (refreshing) {
            TrackingHelper.show((LottieAnimationView) _$_findCachedViewById(ViewIdResources.lavRefreshing));
            ((LottieAnimationView) _$_findCachedViewById(ViewIdResources.lavRefreshing)).playAnimation();
            return;
        }
        ((LottieAnimationView) _$_findCachedViewById(ViewIdResources.lavRefreshing)).cancelAnimation();
        LottieAnimationView lottieAnimationView = (LottieAnimationView) _$_findCachedViewById(ViewIdResources.lavRefreshing);
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "lavRefreshing");
        lottieAnimationView.setProgress(0.0f);
    }

    public final void setIndicatorVisible(boolean visible) {
        // Hiding an indicator that is still playing first stops it and rewinds it to frame 0, so
        // it starts from the beginning when shown again. An indicator that is not playing keeps
        // its current frame.
        if (!visible) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) _$_findCachedViewById(ViewIdResources.lavRefreshing);
            Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "lavRefreshing");
            if (lottieAnimationView.isAnimating()) {
                ((LottieAnimationView) _$_findCachedViewById(ViewIdResources.lavRefreshing)).cancelAnimation();
                LottieAnimationView resetView = (LottieAnimationView) _$_findCachedViewById(ViewIdResources.lavRefreshing);
                Intrinsics.checkNotNullExpressionValue(resetView, "lavRefreshing");
                resetView.setProgress(0.0f);
            }
        }
        LottieAnimationView indicatorView = (LottieAnimationView) _$_findCachedViewById(ViewIdResources.lavRefreshing);
        Intrinsics.checkNotNullExpressionValue(indicatorView, "lavRefreshing");
        // INVISIBLE rather than GONE, so the indicator keeps its space in the layout while
        // hidden.
        indicatorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Creates the map on first use and caches findViewById results by id, so the repeated
     * lavRefreshing lookups above search the tree only once. A null result is searched for again
     * on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap<>();
        }
        View view = this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
