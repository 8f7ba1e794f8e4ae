/*
 * Success callback for the order check that onPayResult starts when a payment-order notification
 * arrives. It keeps the notification so that its order id can be passed, together with the
 * server's check result, to FamilyOrderHandler.onOrderPaid.
 */
package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.zzfamily.model.CheckFamilyWechatOrderModel;
import com.ralrelio.zzfamily.model.FamilyPaymentOrderNotify;

import unnamed.FamilyOrderHandler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PaymentOrderChecked extends Lambda implements Function1 {
    public final FamilyPaymentOrderNotify notify;

    public PaymentOrderChecked(FamilyPaymentOrderNotify familyPaymentOrderNotify) {
        super(1);
        this.notify = familyPaymentOrderNotify;
    }

    @Override
    public Object invoke(Object object) {
        onResult((CheckFamilyWechatOrderModel) object);
        return Unit.INSTANCE;
    }

    public final void onResult(CheckFamilyWechatOrderModel model) {
        FamilyOrderHandler.INSTANCE.onOrderPaid(this.notify.getOrderId(), model);
    }
}
