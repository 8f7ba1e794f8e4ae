package com.xtc.payapi.contact;

/**
 * Stand-in for the watch maker's pay SDK's {@code IPayResponseCallback}: told of what the pay service
 * sends back to the app.
 */
public interface IPayResponseCallback {
    void onRequest(BaseRequest request);

    void onResponse(BaseResponse response);
}
