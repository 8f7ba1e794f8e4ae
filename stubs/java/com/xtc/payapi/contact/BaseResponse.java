package com.xtc.payapi.contact;

/**
 * Stand-in for the watch maker's pay SDK's {@code BaseResponse}: the pay service's answer. errorCode "1"
 * means paid.
 */
public abstract class BaseResponse {
    public String errorCode;
    public String errorDesc;
    public String transaction;
}
