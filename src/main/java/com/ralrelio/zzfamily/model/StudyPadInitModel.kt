package com.ralrelio.zzfamily.model

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * 数码下配置
 */
data class StudyPadInitModel(
    /** 数码下登录扫码弹框 */
    @SerializedName("display_watch_login") val displayWatchLogin: Int = 0
) : ApiResponse()
