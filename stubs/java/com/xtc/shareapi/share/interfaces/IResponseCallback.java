package com.xtc.shareapi.share.interfaces;

import com.xtc.shareapi.share.communication.BaseResponse;
import com.xtc.shareapi.share.communication.ShowMessageFromXTC;

/**
 * Stand-in for the watch maker's share SDK's {@code IResponseCallback}: told of a request to show a shared
 * item, or of the answer to a share the app made.
 */
public interface IResponseCallback {
    void onReq(ShowMessageFromXTC.Request request);

    void onResp(boolean isSuccess, BaseResponse response);
}
