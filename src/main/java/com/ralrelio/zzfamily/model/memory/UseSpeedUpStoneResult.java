package com.ralrelio.zzfamily.model.memory;

import unnamed.ApiResponse;

/**
 * 使用小星石达到效果是，服务器返回的数据
 */
public final class UseSpeedUpStoneResult extends ApiResponse {
}
