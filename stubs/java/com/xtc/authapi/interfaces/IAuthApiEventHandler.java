package com.xtc.authapi.interfaces;

import com.xtc.authapi.communication.BaseRequest;
import com.xtc.authapi.communication.BaseResponse;

/**
 * Stand-in for the watch maker's auth SDK's {@code IAuthApiEventHandler}: told of what the account
 * service sends back to the app.
 */
public interface IAuthApiEventHandler {
    void onReq(BaseRequest request);

    void onResp(BaseResponse response);
}
