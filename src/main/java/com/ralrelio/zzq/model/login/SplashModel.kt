package com.ralrelio.zzq.model.login

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

/**
 * 功能描述：启动页数据
 */

data class SplashModel (
    @SerializedName("begin_datetime") val beginDatetime: Long,
    @SerializedName("channel") val channel: String,
    @SerializedName("end_datetime") val endDatetime: Long,
    @SerializedName("expire_time") val expireTime: Int,
    @SerializedName("image") val image: String? //链接地址
): ApiResponse() {
    /**
     * 缓存数据成功
     */
    var isCacheSuccess = false
}
