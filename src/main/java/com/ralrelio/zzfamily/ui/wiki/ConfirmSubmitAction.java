/*
 * Zero-argument callback that WikiActivity attaches as a dialog's confirm listener. It dismisses
 * the dialog it was built with and logs under the "wiki" tag.
 */
package com.ralrelio.zzfamily.ui.wiki;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import unnamed.MessageDialog;
import kotlin.Unit;

public final class ConfirmSubmitAction extends Lambda implements Function0 {

    public final MessageDialog dialog;

    public ConfirmSubmitAction(MessageDialog messageDialog) {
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
        Logger.log("wiki", "提交");
    }
}
