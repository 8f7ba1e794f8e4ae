package com.ralrelio.zzfamily.model

import unnamed.AuthTokenModel
import unnamed.JsonField

/**
 * Generated equals, hashCode and toString cover only these three fields, excluding the inherited
 * token.
 */
data class WechatLoginModel(
    @JsonField("is_login")
    val isLogin: Boolean,

    @JsonField("uid")
    val uid: Long,

    @JsonField("school_info_url")
    val schoolInfoUrl: String? = null
) : AuthTokenModel() {

    /**
     * Exposes the auth token held by the base model.
     */
    fun getAuthTokenPublic(): String? = super.getAuthToken()
}
