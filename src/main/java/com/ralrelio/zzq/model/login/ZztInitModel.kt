package com.ralrelio.zzq.model.login

import unnamed.SerializedName

/**
 * 功能描述：初始化消息
 */

data class ZztInitModel(
    @SerializedName("message")
    var message: String = ""
)
