package com.ralrelio.zzfamily.model.tecent

import com.google.gson.annotations.SerializedName

/**
 * 微信登录授权成功后返回如下信息
 */
data class AccessToken(
        @SerializedName("unionid")
        val unionid: String,
        @SerializedName("access_token")
        val accessToken: String,
        @SerializedName("openid")
        val openid: String
)
