/*
 * Wraps a possibly null callback as a Function0 for the confirm button; invoke delegates to run
 * and returns Unit.
 */
package com.ralrelio.zzfamily.ui.homepage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Confirm action for showConfirm. A null callback is skipped.
 */
public final class ConfirmDialogConfirm extends Lambda implements Function0 {
    public final Function0 callback;

    public ConfirmDialogConfirm(Function0 action) {
        super(0);
        this.callback = action;
    }

    @Override
    public Object invoke() {
        run();
        // Unit is returned whatever the callback yields; its own result is discarded.
        return Unit.INSTANCE;
    }

    public final void run() {
        Function0 action = this.callback;
        if (action != null) {
            action.invoke();
        }
    }
}
