package com.ralrelio.zzq.model.login

import com.google.gson.annotations.SerializedName

/**
 * 功能描述：分享背景图
 */

data class ShareBackground (
    @SerializedName("background_front") val bgFront: String?,
    @SerializedName("background_back") val bgBack: String?
)
