/*
 * Error callback that closes the given loading dialog when a request fails; the generic invoke
 * casts its argument to Throwable, ignores it, and returns Unit.
 */
package com.ralrelio.xiaodupi.main.post;

import kotlin.Unit;
import unnamed.LoadingDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class DismissOnError extends Lambda implements Function1 {
    public final LoadingDialog dialog;

    public DismissOnError(LoadingDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object x0) {
        invoke((Throwable) x0);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
        this.dialog.dismiss();
    }
}
