package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ pay SDK's {@code IOpenApiListener}: told of QQ's answer.
 */
public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
