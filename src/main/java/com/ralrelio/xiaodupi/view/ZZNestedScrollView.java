/*
 * NestedScrollView meant to wrap a RecyclerView so the outer view scrolls first and the list takes
 * the rest. onNestedPreScroll takes the part of each nested drag the outer view can use and
 * reports it through consumed. fling forwards the same velocity to the first RecyclerView found in
 * the hierarchy, cached in recyclerView. Setting childConsumeAllEvent turns the outer view off: it
 * declines nested scrolls, never intercepts, and does not handle its own touches.
 */
package com.ralrelio.xiaodupi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ZZNestedScrollView extends NestedScrollView {

    /**
     * When true, all touch and nested scroll handling is left to the children.
     */
    public boolean childConsumeAllEvent;

    public final void setChildConsumeAllEvent(boolean childConsumeAllEvent) {
        this.childConsumeAllEvent = childConsumeAllEvent;
    }

    public ZZNestedScrollView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZZNestedScrollView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZNestedScrollView(@NotNull Context context) {
        super(context);
    }

    /**
     * First RecyclerView found by findRecyclerView; kept after the first successful search.
     */
    public RecyclerView recyclerView;

    @Override
    public boolean onStartNestedScroll(@NotNull View child, @NotNull View target, int axes, int type) {
        // Returning false refuses nested scrolling, so the child scrolls alone.
        return !childConsumeAllEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return childConsumeAllEvent ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return childConsumeAllEvent ? false : super.onTouchEvent(event);
    }

    @Override
    public void onNestedPreScroll(@NotNull View target, int dx, int dy, @NotNull int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        // A positive dy asks whether the outer view can still scroll its content down, a negative
        // one whether it can scroll up.
        boolean canVerSelfScroll = canScrollVertically(dy);
        boolean targetIsRecycler = target instanceof RecyclerView;
        boolean canVerTargetScroll = target.canScrollVertically(dy);
        //优先自己滚动到底，再滚动list
        if (canVerSelfScroll && targetIsRecycler
                && ((dy < 0 && !canVerTargetScroll) || dy > 0)) {
            int yBeforeScroll = getScrollY();
            // scrollBy clamps at the edge, so the real distance is measured rather than assumed.
            // With dy 30 and 10px left, 10 is added to consumed[1] and the list receives the
            // remaining 20.
            scrollBy(0, dy);
            int selfUserDis = getScrollY() - yBeforeScroll;
            consumed[1] += selfUserDis;
        }
    }

    @Override
    public void fling(int velocityY) {
        // The outer view flings itself and the list is flung with the same velocity as well.
        super.fling(velocityY);
        if (recyclerView == null) {
            recyclerView = findRecyclerView(this);
        }
        if (recyclerView != null) {
            recyclerView.fling(0, velocityY);
        }
    }

    @org.jetbrains.annotations.Nullable
    public final RecyclerView findRecyclerView(@NotNull ViewGroup parent) {
        RecyclerView result = null;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView)child;
            }
            if (child instanceof ViewGroup) {
                result = findRecyclerView((ViewGroup)child);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }
}
