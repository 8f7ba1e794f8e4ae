package com.xtc.authapi.communication;

/**
 * Stand-in for the watch maker's auth SDK's {@code BaseResponse}: the account service's answer. The
 * error code is empty when the request succeeded.
 */
public abstract class BaseResponse {
    public String errorCode;
    public String errorDesc;
}
