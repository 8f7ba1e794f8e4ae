package com.ralrelio.xiaodupi.main.post;

import unnamed.eb1;
import unnamed.LoadingDialog;
import unnamed.ge1;
import unnamed.rd1;

/**
 * Failure callback that only hides the loading dialog; the Throwable itself is dropped.
 */
public final class DismissOnError extends ge1 implements rd1 {
    public final LoadingDialog dialog;

    public DismissOnError(LoadingDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object x0) {
        invoke((Throwable) x0);
        return eb1.a;
    }

    public final void invoke(Throwable it) {
        this.dialog.dismiss();
    }
}
