/*
 * A no-argument callback that places an order through the owning PayDialog. It is handed to the
 * parent verification question dialog through setOnSubmitCallBack in VerifyCallback.
 */
package com.ralrelio.zzfamily.ui.pay;

import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo;
import com.ralrelio.zzfamily.model.pay.PayTypeModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ConfirmPayAction extends Lambda implements Function0 {
    public final VerifyCallback verifyCallback;

    public ConfirmPayAction(VerifyCallback verifyCallback, GetParentVerifyInfo getParentVerifyInfo) {
        super(0);
        this.verifyCallback = verifyCallback;
    }

    /**
     * It reads the dialog's selected pay type when it runs, not when it is built. That value is
     * dereferenced without a null check, so a pay type must already be selected.
     */
    public final void confirmPay() {
        PayDialog dialog = verifyCallback.payDialog;
        PayTypeModel payTypeModel = PayDialog.access$getSelectedPayType$p(dialog);
        PayDialog.access$createOrder(dialog, payTypeModel.getPaymentTargetType());
    }

    @Override
    public Object invoke() {
        confirmPay();
        return Unit.INSTANCE;
    }
}
