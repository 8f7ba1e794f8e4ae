package com.ralrelio.zzfamily.utils.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo browser's pager. Zoomable pages (PhotoView) can hand the pager a multi-touch event
 * whose pointer it has lost track of; such an event is dropped instead of crashing the browser.
 */
public class DPViewPager extends ViewPager {

    public DPViewPager(Context context) {
        super(context);
    }

    public DPViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
