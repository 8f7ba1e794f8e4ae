/*
 * Zero-argument callback that WikiActivity attaches as a dialog's cancel listener. It dismisses
 * that dialog and logs under the "wiki" tag, the same way ConfirmSubmitAction does.
 */
package com.ralrelio.zzfamily.ui.wiki;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import unnamed.MessageDialog;
import kotlin.Unit;

public final class DismissDialogAction extends Lambda implements Function0 {

    public final MessageDialog dialog;

    public DismissDialogAction(MessageDialog messageDialog) {
        // super(0) declares the lambda's arity, so invoke takes no arguments.
        super(0);
        dialog = messageDialog;
    }

    @Override
    public Object invoke() {
        invokeAction();
        // Returns Unit.INSTANCE because a Kotlin Function0 caller expects a Unit result.
        return Unit.INSTANCE;
    }

    public final void invokeAction() {
        dialog.dismiss();
        Logger.log("wiki", "退出对话框");
    }
}
