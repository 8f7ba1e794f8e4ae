package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;

/**
 * 查询订单信息
 */

public class Response_checkOrderNum extends ApiResponse {
}
