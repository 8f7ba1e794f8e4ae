/*
 * TextView that, after applying each setVisibility call, reports the new value to an optional
 * listener.
 */
package com.ralrelio.common_watch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ZZTextView extends TextView {
    public ZZTextView(Context context) {
        this(context, null, 0);
    }

    public ZZTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Null until setOnVisibilityChange is called; only one listener is kept, and a later call
     * replaces it.
     */
    public Function1<? super Integer, Unit> visibilityListener;

    public final void setOnVisibilityChange(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.visibilityListener = listener;
    }

    public void setVisibility(int visibility) {
        // The listener runs after the super call, so it sees the new visibility, and it fires even
        // when the value does not change.
        super.setVisibility(visibility);
        Function1<? super Integer, Unit> listener = this.visibilityListener;
        if (listener != null) {
            listener.invoke(Integer.valueOf(visibility));
        }
    }
}
