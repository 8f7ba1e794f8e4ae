/*
 * Handles the callback activity the WeChat SDK opens after a login request. onCreate builds an API
 * object for the configured app id and passes the launching intent to handleIntent, which calls
 * back into onResp. A successful authorization response is posted on the default EventBus as a
 * WXLoginEvent carrying its code, and every response closes the activity.
 */
package com.ralrelio.zzfamily.wxapi;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralrelio.zzfamily.model.WXLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.WxInfo;
import org.greenrobot.eventbus.EventBus;

public final class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.wxApi = WXAPIFactory.createWXAPI(this, WxInfo.INSTANCE.getAppId(), false);
        IWXAPI iwxapi = this.wxApi;
        if (iwxapi != null) {
            iwxapi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode 0 means success; failed or cancelled authorizations and responses of other types
        // post nothing but still reach finish below.
        if ((baseResp instanceof SendAuth.Resp) && baseResp.errCode == 0) {
            EventBus bus = EventBus.getDefault();
            String str = ((SendAuth.Resp) baseResp).code;
            bus.post(new WXLoginEvent(str));
        }
        finish();
    }
}
