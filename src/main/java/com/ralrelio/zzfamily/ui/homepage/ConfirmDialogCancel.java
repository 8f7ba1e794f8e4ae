package com.ralrelio.zzfamily.ui.homepage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Cancel action for showConfirmDialog. A null callback is skipped.
 */
public final class ConfirmDialogCancel extends Lambda implements Function0 {
    public final Function0 $callback;

    public ConfirmDialogCancel(Function0 action) {
        super(0);
        this.$callback = action;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        Function0 action = this.$callback;
        if (action != null) {
            action.invoke();
        }
    }
}
