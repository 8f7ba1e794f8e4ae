/*
 * Chat list RecyclerView that asks KeyboardUtils to hide the keyboard at the start of each touch
 * on it, then lets normal touch handling run.
 */
package com.ralrelio.zzfamily.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.KeyboardUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * 聊天列表的RecyclerView
 *
 * 触摸任意区域隐藏键盘
 */
public final class ChatRecyclerView extends RecyclerView {


    public ChatRecyclerView(Context context) {
        this(context, null);
    }


    public ChatRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Both shorter constructors end here, with null attrs and style 0 when not given.
     */
    public ChatRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Intrinsics.checkNotNullParameter(context, "context");

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e != null && e.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏键盘
            KeyboardUtils.hideKeyboard(getContext());
        }
        // The event is always passed on, so scrolling and taps on items still work after the hide
        // request.
        return super.dispatchTouchEvent(e);
    }

}
