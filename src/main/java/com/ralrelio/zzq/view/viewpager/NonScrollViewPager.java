/*
 * A ViewPager whose swiping can be turned off at runtime through noScroll.
 */
package com.ralrelio.zzq.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NonScrollViewPager extends ViewPager {
    public boolean noScroll = false;       // 默认支持左右滑动；true不支持滑动

    public NonScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NonScrollViewPager(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets touch events go on to the page's children instead of being taken
        // for a swipe.
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event blocks drag paging. setCurrentItem does not go through touch
        // handling, so paging from code still works.
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
