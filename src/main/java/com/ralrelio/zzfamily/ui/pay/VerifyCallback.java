/*
 * Handles the server's parent verification answer for one PayDialog. When verification is needed,
 * it shows either a limit dialog or a question dialog. When it is not needed, it creates the order
 * at once with the dialog's selected pay type. The question dialog gets a ConfirmPayAction as its
 * submit action and a LimitMessageAction as its limit action, and both hold this callback.
 */
package com.ralrelio.zzfamily.ui.pay;

import android.content.Context;

import com.ralrelio.zzfamily.base.BaseDialog;
import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo;
import com.ralrelio.zzfamily.model.pay.PayTypeModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class VerifyCallback extends Lambda implements Function1 {
    public final PayDialog payDialog;

    public VerifyCallback(PayDialog dialog) {
        super(1);
        payDialog = dialog;
    }

    /**
     * isLimit is checked only when needVerify is true, and a limit answer shows its message
     * without ordering. The question dialog is built on getDialogContext, while the limit dialog
     * uses getContext. In the direct-order branch, the selected pay type is dereferenced, so one
     * must be chosen before verification is requested.
     */
    public final void onParentVerified(GetParentVerifyInfo getParentVerifyInfo) {
        if (getParentVerifyInfo.getNeedVerify()) {
            BaseDialog dialogToShow;
            if (getParentVerifyInfo.isLimit()) {
                Context context = payDialog.getContext();
                PayLimitDialog limitDialog = new PayLimitDialog(context);
                dialogToShow = limitDialog;
                limitDialog.setLimitMessage(getParentVerifyInfo.getLimitMessage());
            } else {
                Context context3 = payDialog.getDialogContext();
                PayVerifyQuestionDialog verifyDialog = new PayVerifyQuestionDialog(context3);
                dialogToShow = verifyDialog;
                verifyDialog.setVerifyInfo(getParentVerifyInfo);
                // The question dialog receives the pay dialog's shop type, which may be null.
                verifyDialog.setShopType(PayDialog.access$getShopType$p(payDialog));
                verifyDialog.setOnSubmitCallBack(new ConfirmPayAction(this, getParentVerifyInfo));
                verifyDialog.setOnLimitCallBack(new LimitMessageAction(verifyDialog, this, getParentVerifyInfo));
            }
            dialogToShow.show();
        } else {
            PayDialog dialog = payDialog;
            PayTypeModel payTypeModel = PayDialog.access$getSelectedPayType$p(dialog);
            PayDialog.access$createOrder(dialog, payTypeModel.getPaymentTargetType());
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to GetParentVerifyInfo, so any other type throws
        // ClassCastException.
        onParentVerified((GetParentVerifyInfo) obj);
        return Unit.INSTANCE;
    }
}
