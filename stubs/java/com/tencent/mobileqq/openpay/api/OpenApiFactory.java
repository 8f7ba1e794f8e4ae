package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * Stand-in for the QQ pay SDK's {@code OpenApiFactory} (com.tencent.mobileqq.openpay.api), an SDK no
 * registry serves. QQ (an app this host lacks) answers an order by starting the app's callback activity
 * with the extra openpay_api "pay" and the answer's fields as extras of the same names (retCode and
 * pending typed int and boolean, the rest strings).
 */
public final class OpenApiFactory {
    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || listener == null || !"pay".equals(intent.getStringExtra("openpay_api"))) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.apiName = "pay";
                response.retCode = intent.getIntExtra("retCode", -1);
                response.retMsg = intent.getStringExtra("retMsg");
                response.serialNumber = intent.getStringExtra("serialNumber");
                response.transactionId = intent.getStringExtra("transactionId");
                response.payTime = intent.getStringExtra("payTime");
                response.totalFee = intent.getStringExtra("totalFee");
                response.callbackUrl = intent.getStringExtra("callbackUrl");
                response.spData = intent.getStringExtra("spData");
                response.pending = intent.getBooleanExtra("pending", false);
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
