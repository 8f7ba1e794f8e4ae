package com.ralrelio.zzfamily.model.tecent

import com.google.gson.annotations.SerializedName

/**
 * 获取微信用户信息后返回如下信息
 */
data class WxUserInfo(
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("headimgurl")
        val image: String
)
