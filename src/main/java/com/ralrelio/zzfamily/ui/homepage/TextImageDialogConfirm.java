package com.ralrelio.zzfamily.ui.homepage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * The confirm action for the dialog of showDialog. A null callback makes confirming do nothing
 * further.
 */
public final class TextImageDialogConfirm extends Lambda implements Function0 {
    public final Function0 callback;

    public TextImageDialogConfirm(Function0 action) {
        super(0);
        this.callback = action;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        Function0 action = this.callback;
        if (action != null) {
            action.invoke();
        }
    }
}
