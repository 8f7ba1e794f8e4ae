package com.ralrelio.zzq.model.login

/**
 * 功能描述：带标记的初始化消息
 */
data class AdaptZztInitModel(
    var message: String = "",
    var flag: String
)
