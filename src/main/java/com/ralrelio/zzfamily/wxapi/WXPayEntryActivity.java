/*
 * Receives WeChat SDK payment results in an activity and forwards them to the shared
 * CallbackDispatcher. The intent arriving in onCreate, or later in onNewIntent, is handed to the
 * API object, which calls onResp. onResp maps the error code to a cancel, error or complete
 * notification and closes the activity, and finish then detaches the API object.
 */
package com.ralrelio.zzfamily.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.CallbackDispatcher;
import unnamed.Logger;
import unnamed.WxInfo;

public final class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;
    public final String tag = WXPayEntryActivity.class.getSimpleName();

    /**
     * super.finish runs first, and the API object is detached afterwards only if onCreate managed
     * to create it.
     */
    @Override
    public void finish() {
        super.finish();
        IWXAPI iwxapi = this.wxApi;
        if (iwxapi != null) {
            iwxapi.detach();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.wxApi = WXAPIFactory.createWXAPI(this, WxInfo.INSTANCE.getAppId());
        IWXAPI iwxapi = this.wxApi;
        if (iwxapi != null) {
            iwxapi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent, and handleIntent is repeated
        // because a reused instance receives the next result here instead of in onCreate.
        setIntent(intent);
        IWXAPI iwxapi = this.wxApi;
        if (iwxapi != null) {
            iwxapi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.log(this.tag, "WXPayEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.log(this.tag, "WXPayEntryActivity onResp");
        // Type 5 is a payment response
        if (baseResp != null && baseResp.getType() == 5) {
            if (baseResp.errStr != null) {
                Log.e(this.tag, "errStr=" + baseResp.errStr);
            }
            // Codes map as follows: -2 notifies cancel, -1 notifies error with errStr, 0 notifies
            // complete, and any other code is only logged without a dispatcher call.
            int i = baseResp.errCode;
            if (i == -2) {
                Logger.log(this.tag, "onResp pay cancel");
                CallbackDispatcher.instance.notifyCancel();
            } else if (i != -1) {
                if (i != 0) {
                    Logger.log(this.tag, "onResp errCode is " + baseResp.errCode + ", errStr is " + baseResp.errStr);
                } else {
                    Logger.log(this.tag, "onResp pay success");
                    CallbackDispatcher.instance.notifyComplete();
                }
            } else {
                Logger.log(this.tag, "onResp errCode is " + baseResp.errCode + ", errStr is " + baseResp.errStr);
                CallbackDispatcher callbackDispatcher = CallbackDispatcher.instance;
                String str = baseResp.errStr;
                callbackDispatcher.notifyError(str);
            }
            // Responses that are null or of another type skip this branch and leave the activity
            // open.
            finish();
        }
    }
}
