/*
 * Turns a required callback into a Function0 for the dialog's left button; invoke calls run, which
 * calls it once.
 */
package com.ralrelio.zzfamily.ui.homepage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Left button action for showMemoryBuyDialog. Its callback must be non-null.
 */
public final class MemoryDialogConfirm extends Lambda implements Function0 {
    public final Function0 callback;

    public MemoryDialogConfirm(Function0 action) {
        super(0);
        this.callback = action;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        // No null check here: a null callback throws NullPointerException when run is called.
        this.callback.invoke();
    }
}
