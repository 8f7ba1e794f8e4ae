package com.xtc.payapi.paymanager;

import android.app.Activity;
import android.content.Intent;

import com.xtc.payapi.contact.BaseRequest;
import com.xtc.payapi.contact.IPayResponseCallback;
import com.xtc.payapi.contact.SendPayMesToXTC;

/**
 * Stand-in for the watch maker's pay SDK's {@code PayApiManager} (com.xtc.payapi.paymanager), a vendor
 * SDK no registry serves. There is no pay service on this host, so nothing is ever paid: an order is
 * answered "not paid" the way the SDK answers, by starting the requesting activity again (single top,
 * so it arrives in onNewIntent) with the answer in the intent, where {@link #handleIntent} reads it.
 */
public class PayApiManager {
    /** The answer's error code: not paid, no pay service. */
    private static final String NOT_PAID = "-1";

    private static final String EXTRA_TYPE = "xtc_pay_type";
    private static final String EXTRA_ERROR_CODE = "xtc_pay_error_code";
    private static final String EXTRA_ERROR_DESC = "xtc_pay_error_desc";
    private static final String EXTRA_TRANSACTION = "xtc_pay_transaction";
    private static final String EXTRA_OPENID = "xtc_pay_openid";

    private final Activity mActivity;

    public PayApiManager(Activity activity) {
        mActivity = activity;
    }

    /** Sends an order; returns whether it could be sent. */
    public boolean sendRequestToXTC(BaseRequest request) {
        if (!(request instanceof SendPayMesToXTC.Request) || mActivity == null) {
            return false;
        }
        Intent answer = new Intent(mActivity, mActivity.getClass());
        answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        answer.putExtra(EXTRA_TYPE, "pay");
        answer.putExtra(EXTRA_ERROR_CODE, NOT_PAID);
        answer.putExtra(EXTRA_ERROR_DESC, "no pay service on this device");
        mActivity.startActivity(answer);
        return true;
    }

    /** Hands an answer carried by the intent to the callback; returns false for any other intent. */
    public boolean handleIntent(Intent intent, IPayResponseCallback callback) {
        if (intent == null || callback == null || !"pay".equals(intent.getStringExtra(EXTRA_TYPE))) {
            return false;
        }
        SendPayMesToXTC.Response response = new SendPayMesToXTC.Response();
        response.errorCode = intent.getStringExtra(EXTRA_ERROR_CODE);
        response.errorDesc = intent.getStringExtra(EXTRA_ERROR_DESC);
        response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        response.openid = intent.getStringExtra(EXTRA_OPENID);
        callback.onResponse(response);
        return true;
    }
}
