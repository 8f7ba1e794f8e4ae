/*
 * Extends ConstraintLayout so a caller can register two no-argument Kotlin callbacks: one runs
 * each time the view is attached to a window, and the other each time it is detached. The setters
 * return the layout itself, so both can be chained. The callbacks are kept in public fields that
 * the two lifecycle overrides read.
 */
package com.ralrelio.xiaodupi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * <p>
 * 控件添加到Window和从Window中移除时执行对应的回调
 * </p>
 *
 */
public final class AdapterRedDotCallbackConstraintLayout extends ConstraintLayout {

    public AdapterRedDotCallbackConstraintLayout(Context context) {
        this(context, null);
    }

    public AdapterRedDotCallbackConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdapterRedDotCallbackConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Function0<Unit> onAttachAction;

    public Function0<Unit> onDetachAction;

    /**
     * 控件添加到Window时的回调
     */
    public final AdapterRedDotCallbackConstraintLayout setOnAttachAction(Function0<Unit> onAttachAction) {
        // Throws on null with the name "action" in the message, so this setter cannot clear a
        // callback; only direct assignment to the public field can.
        Intrinsics.checkParameterIsNotNull(onAttachAction, "action");
        this.onAttachAction = onAttachAction;
        return this;
    }

    /**
     * 控件从Window中移除时的回调
     */
    public final AdapterRedDotCallbackConstraintLayout setOnDetachAction(Function0<Unit> onDetachAction) {
        Intrinsics.checkParameterIsNotNull(onDetachAction, "action");
        this.onDetachAction = onDetachAction;
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field is null until something sets it, so a layout with no callback attaches as a
        // plain ConstraintLayout.
        if (this.onAttachAction != null) {
            this.onAttachAction.invoke();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.onDetachAction != null) {
            this.onDetachAction.invoke();
        }
    }
}
