/*
 * Decides, for each gesture, whether the parent may take over touches by comparing how far the
 * finger moved on each axis since the down event. downX and downY carry that start point between
 * calls. The decision is made before super.dispatchTouchEvent, so the list's own handling still
 * sees every event.
 */
package com.ralrelio.zzfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向滑动时阻止父布局拦截触摸事件，横向滑动时交给父布局处理
 */
public final class MaterialSelectRecyclerView extends RecyclerView {
    public int downX;
    public int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = (int) ev.getX();
                    this.downY = (int) ev.getY();
                    // Blocking the parent at down gives the list first claim on the gesture until
                    // a move shows its direction.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) ev.getX();
                    int moveY = (int) ev.getY();
                    // The comparison is against the down point, not the previous move. From
                    // (100,100) to (130,110), horizontal 30 beats vertical 10, so the parent may
                    // intercept. Equal distances count as vertical.
                    if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Up and cancel lift the block so the next gesture starts unblocked.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public MaterialSelectRecyclerView(Context context) {
        this(context, null, 0);
    }

    public MaterialSelectRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSelectRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
