package com.xtc.authapi.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xtc.authapi.communication.BaseRequest;
import com.xtc.authapi.communication.SendAuth;
import com.xtc.authapi.interfaces.IAuthApiEventHandler;

import java.util.UUID;

/**
 * Stand-in for the watch maker's auth SDK's {@code AuthApiManager} (com.xtc.authapi.manager), a vendor
 * SDK no registry serves. The watch's account service is a device service this host lacks; the stand-in
 * answers in its place, the way the SDK does: it starts the requesting activity again (single top, so
 * it arrives in onNewIntent) with the answer in the intent, where {@link #handleIntent} reads it. A
 * sign-in request is granted with a new one-time code.
 */
public class AuthApiManager {
    private static final String EXTRA_TYPE = "xtc_auth_type";
    private static final String EXTRA_CODE = "xtc_auth_code";
    private static final String EXTRA_ERROR_CODE = "xtc_auth_error_code";
    private static final String EXTRA_ERROR_DESC = "xtc_auth_error_desc";

    private final Context mContext;

    public AuthApiManager(Context context) {
        mContext = context;
    }

    /** Sends the request; returns whether it could be sent (only sign-in requests can). */
    public boolean sendRequestToXTC(BaseRequest request) {
        if (!(request instanceof SendAuth.Req)) {
            return false;
        }
        Intent answer = new Intent(mContext, mContext.getClass());
        answer.addFlags(mContext instanceof Activity ? Intent.FLAG_ACTIVITY_SINGLE_TOP
                : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        answer.putExtra(EXTRA_TYPE, "auth");
        answer.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
        answer.putExtra(EXTRA_ERROR_CODE, "");
        answer.putExtra(EXTRA_ERROR_DESC, "");
        mContext.startActivity(answer);
        return true;
    }

    /** Hands an answer carried by the intent to the handler; returns false for any other intent. */
    public boolean handleIntent(Intent intent, IAuthApiEventHandler handler) {
        if (intent == null || handler == null || !"auth".equals(intent.getStringExtra(EXTRA_TYPE))) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.errorCode = intent.getStringExtra(EXTRA_ERROR_CODE);
        resp.errorDesc = intent.getStringExtra(EXTRA_ERROR_DESC);
        handler.onResp(resp);
        return true;
    }
}
