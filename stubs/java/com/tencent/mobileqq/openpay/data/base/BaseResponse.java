package com.tencent.mobileqq.openpay.data.base;

/**
 * Stand-in for the QQ pay SDK's {@code BaseResponse} (com.tencent.mobileqq.openpay), an SDK no registry
 * serves: QQ's answer to a request. retCode 0 is a success.
 */
public class BaseResponse {
    public int retCode = -1;
    public String retMsg;
    public String apiName;
    public String serialNumber;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
