/*
 * Adapts an optional callback into a Function0 that always returns Unit, so it can be handed over
 * as the dialog's cancel action.
 */
package com.ralrelio.zzfamily.ui.homepage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Cancel action for showConfirm. A null callback is skipped.
 */
public final class ConfirmDialogCancel extends Lambda implements Function0 {
    public final Function0 callback;

    public ConfirmDialogCancel(Function0 action) {
        super(0);
        this.callback = action;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        // Read once into a local before the null check.
        Function0 action = this.callback;
        if (action != null) {
            action.invoke();
        }
    }
}
