package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse2;

/**
 * 查询订单信息
 */

public class Response_checkOrderNum extends ApiResponse2 {
}
