/*
 * A one-argument callback that VerifyCallback registers on the verification question dialog
 * through setOnLimitCallBack. When invoked, it opens a PayLimitDialog showing the limit message
 * from the verify info captured at construction.
 */
package com.ralrelio.zzfamily.ui.pay;

import android.content.Context;

import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LimitMessageAction extends Lambda implements Function1 {
    public final GetParentVerifyInfo info;
    public final PayVerifyQuestionDialog verifyDialog;
    public final VerifyCallback verifyCallback;

    /**
     * It keeps the question dialog for its context and the verify info for its message text.
     */
    public LimitMessageAction(PayVerifyQuestionDialog payVerifyQuestionDialog, VerifyCallback verifyCallback, GetParentVerifyInfo getParentVerifyInfo) {
        super(1);
        verifyDialog = payVerifyQuestionDialog;
        this.verifyCallback = verifyCallback;
        info = getParentVerifyInfo;
    }

    public final void showLimitDialog(String str) {
        // The limit dialog is built with the question dialog's context rather than the pay
        // dialog's.
        Context context = verifyDialog.getContext();
        PayLimitDialog limitDialog = new PayLimitDialog(context);
        limitDialog.setLimitMessage(info.getLimitMessage());
        limitDialog.show();
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to String, so a value of another type throws ClassCastException
        // here.
        showLimitDialog((String) obj);
        return Unit.INSTANCE;
    }
}
