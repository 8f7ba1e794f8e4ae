/*
 * Error callback for changeAvatar's request: invoke casts its argument to Throwable and only
 * dismisses the loading dialog that changeAvatar showed, so the activity stays open and shows no
 * message.
 */
package com.ralrelio.xiaodupi.main.post;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.LoadingDialog;
import kotlin.Unit;

public final class ChangeAvatarActivity$DismissDialogOnError extends Lambda implements Function1 {
    public final LoadingDialog loadingDialog;

    public ChangeAvatarActivity$DismissDialogOnError(LoadingDialog loadingDialog) {
        super(1);
        this.loadingDialog = loadingDialog;
    }

    @Override
    public Object invoke(Object error) {
        onError((Throwable) error);
        return Unit.INSTANCE;
    }

    public final void onError(Throwable error) {
        this.loadingDialog.dismiss();
    }
}
