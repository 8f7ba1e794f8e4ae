/*
 * Dismisses the CommonDialog held in a shared ValueHolder when called with no arguments, then
 * returns Unit. loginWithPhone uses it as the cancel listener of its error dialog, beside
 * DismissDialogAction.
 */
package com.ralrelio.zzfamily.ui.login;

import android.app.Dialog;

import com.ralrelio.zzfamily.view.CommonDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.ValueHolder;

public final class DismissDialogCancelAction extends Lambda implements Function0 {
    public final ValueHolder dialogHolder;

    public DismissDialogCancelAction(ValueHolder valueHolder) {
        super(0);
        this.dialogHolder = valueHolder;
    }

    @Override
    public Object invoke() {
        dismissDialog();
        return Unit.INSTANCE;
    }

    public final void dismissDialog() {
        // The holder is looked up at call time, after loginWithPhone has stored the created
        // dialog. A null value means nothing is dismissed.
        Dialog dialog = (CommonDialog) this.dialogHolder.value;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
