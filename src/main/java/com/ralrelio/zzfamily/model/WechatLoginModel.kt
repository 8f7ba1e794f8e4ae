package com.ralrelio.zzfamily.model

import unnamed.AuthTokenModel
import com.google.gson.annotations.SerializedName

/**
 * Generated equals, hashCode and toString cover only these three fields, excluding the inherited
 * token.
 */
data class WechatLoginModel(
    @SerializedName("is_login")
    val isLogin: Boolean,

    @SerializedName("uid")
    val uid: Long,

    @SerializedName("school_info_url")
    val schoolInfoUrl: String? = null
) : AuthTokenModel() {

    /**
     * Exposes the auth token held by the base model.
     */
    fun getAuthTokenPublic(): String? = super.getAuthToken()
}
