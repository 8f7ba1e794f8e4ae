/*
 * Scrolls a RecyclerView smoothly so that the target item ends up centred in the list rather than
 * aligned to an edge. The companion's helper builds a scroller, sets its target position and hands
 * it to the list's layout manager, which then runs the scroll.
 */
package com.ralrelio.xiaodupi.utils.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CenterSmoothScroller extends LinearSmoothScroller {

    public static final Companion companion = new Companion(null);

    // Aligns the center of the target view with the center of the parent
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Returns box centre minus view centre and ignores snapPreference. For a box of 0..1000
        // and a view of 100..300, the result is 500 - 200 = 300.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    public static final class Companion {
        public final void smoothScrollToCenter(RecyclerView recyclerView, int targetPosition) {
            RecyclerView.SmoothScroller smoothCenterScroller = new CenterSmoothScroller(recyclerView != null ? recyclerView.getContext() : null);
            smoothCenterScroller.setTargetPosition(targetPosition);
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // If the list has no layout manager yet, the scroller is built but never started.
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(smoothCenterScroller);
                }
            }
        }

        public Companion() {
        }

        /**
         * Ignores its marker argument and delegates to the no-argument constructor; the static
         * companion field is created through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
