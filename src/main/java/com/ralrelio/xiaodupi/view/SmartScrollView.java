/*
 * ScrollView that tracks whether the content sits at its top or bottom edge and reports edge
 * arrivals plus every scroll position to optional listeners. onOverScrolled updates atTop and
 * atBottom from the clamping flag and calls dispatchEdgeEvent. On devices below GINGERBREAD,
 * onScrollChanged instead derives the flags from the scroll offset and child height. computeScroll
 * reports the current Y on each computation, which can repeat the same value.
 */
package com.ralrelio.xiaodupi.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SmartScrollView extends ScrollView {

    public interface ScrollEdgeListener {
        void onReachTop();

        void onReachBottom();
    }

    /**
     * Starts true because a new ScrollView is at offset 0; at most one of the two flags is true
     * after any update.
     */
    public boolean atTop = true;
    public boolean atBottom = false;
    public ScrollEdgeListener scanListener;

    /**
     * Receives getScrollY() from computeScroll; null means no reporting.
     */
    public ScrollChangeListener scrollListener = null;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ScrollEdgeListener listener) {
        scanListener = listener;
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        scrollListener = listener;
    }

    public interface ScrollChangeListener {
        void onScrollYChanged(int newY);
    }

    /**
     * Fires on every call while an edge flag stays set, not only on the first arrival; top wins if
     * both flags were somehow true.
     */
    public final void dispatchEdgeEvent() {
        if (atTop) {
            if (scanListener != null) {
                scanListener.onReachTop();
            }
        } else if (atBottom) {
            if (scanListener != null) {
                scanListener.onReachBottom();
            }
        }
    }

    @Override
    public void computeScroll() {
        // Super first so a running fling has advanced the offset before it is read.
        super.computeScroll();
        if (scrollListener != null) {
            scrollListener.onScrollYChanged(getScrollY());
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // At offset 0 a clamped Y means the top was hit; at any other offset a clamped Y means the
        // bottom was hit.
        if (scrollY == 0) {
            atTop = clampedY;
            atBottom = false;
        } else {
            atTop = false;
            atBottom = clampedY;
        }
        dispatchEdgeEvent();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only older platform versions use this path; newer ones rely on onOverScrolled above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            if (getScrollY() == 0) {
                atTop = true;
                atBottom = false;
            } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0)
                    .getHeight()) {
                atBottom = true;
                atTop = false;
            } else {
                atTop = false;
                atBottom = false;
            }
            dispatchEdgeEvent();
        }
    }
}
