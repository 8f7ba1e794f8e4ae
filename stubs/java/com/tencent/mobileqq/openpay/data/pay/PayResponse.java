package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ pay SDK's {@code PayResponse}: QQ's answer to an order.
 */
public class PayResponse extends BaseResponse {
    public String transactionId;
    public String payTime;
    public String totalFee;
    public String callbackUrl;
    public String spData;
    /** Whether the payment is still being settled. */
    public boolean pending;

    public boolean isPending() {
        return pending;
    }
}
