package com.ralrelio.zzfamily.model

import unnamed.AuthTokenModel
import unnamed.JsonField

/**
 * Generated equals, hashCode and toString use only uid, never the inherited token.
 */
data class VisitorLoginModel(
    @JsonField("uid")
    val uid: Long
) : AuthTokenModel() {

    /**
     * Exposes the auth token held by the base model.
     */
    fun getAuthTokenPublic(): String? = super.getAuthToken()
}
