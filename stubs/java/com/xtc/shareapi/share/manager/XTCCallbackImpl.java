package com.xtc.shareapi.share.manager;

import android.content.Intent;

import com.xtc.shareapi.share.communication.BaseResponse;
import com.xtc.shareapi.share.communication.ShowMessageFromXTC;
import com.xtc.shareapi.share.interfaces.IResponseCallback;
import com.xtc.shareapi.share.interfaces.IXTCCallback;

/**
 * Stand-in for the watch maker's share SDK's {@code XTCCallbackImpl} (com.xtc.shareapi.share.manager), a
 * vendor SDK no registry serves. The watch (a device service this host lacks) reaches the app by starting
 * one of its activities with the extra {@code xtc_share_type}: show_message (with xtc_share_ext_info)
 * asks it to show a shared item, share_response (with xtc_share_error_code, empty on success, and
 * xtc_share_error_desc) answers a share the app made. Any other intent is left alone.
 */
public class XTCCallbackImpl implements IXTCCallback {
    @Override
    public void handleIntent(Intent intent, IResponseCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        String type = intent.getStringExtra("xtc_share_type");
        if ("show_message".equals(type)) {
            callback.onReq(new ShowMessageFromXTC.Request(intent.getStringExtra("xtc_share_ext_info")));
        } else if ("share_response".equals(type)) {
            BaseResponse response = new BaseResponse();
            response.errorCode = intent.getStringExtra("xtc_share_error_code");
            response.errorDesc = intent.getStringExtra("xtc_share_error_desc");
            callback.onResp(response.errorCode != null && response.errorCode.isEmpty(), response);
        }
    }
}
