/*
 * Cancel action for the storage-permission denied dialog built in checkStoragePermission. It reads
 * the dialog from the shared ValueHolder when it runs, not when it is created, so it still works
 * although it is built before the dialog is stored; an empty holder makes it do nothing.
 */
package com.ralrelio.zzfamily.ui.homepage;

import android.app.Dialog;

import com.ralrelio.zzfamily.view.CommonDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.ValueHolder;

public final class DismissDeniedDialog extends Lambda implements Function0 {
    public final ValueHolder holder;

    public DismissDeniedDialog(ValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        Dialog commonDialog = (CommonDialog) this.holder.value;
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }
}
