package com.xtc.shareapi.share.communication;

/**
 * Stand-in for the watch maker's share SDK's {@code BaseResponse} (com.xtc.shareapi), a vendor SDK no
 * registry serves: the watch's answer to a share. The error code is empty when the share went through.
 */
public class BaseResponse {
    public String errorCode;
    public String errorDesc;
}
