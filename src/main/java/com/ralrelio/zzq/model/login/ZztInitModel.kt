package com.ralrelio.zzq.model.login

import com.google.gson.annotations.SerializedName

/**
 * 功能描述：初始化消息
 */

data class ZztInitModel(
    @SerializedName("message")
    var message: String = ""
)
