package com.ralrelio.zzfamily.model

import unnamed.AuthTokenModel
import com.google.gson.annotations.SerializedName

/**
 * Generated equals, hashCode and toString use only uid, never the inherited token.
 */
data class VisitorLoginModel(
    @SerializedName("uid")
    val uid: Long
) : AuthTokenModel() {

    /**
     * Exposes the auth token held by the base model.
     */
    fun getAuthTokenPublic(): String? = super.getAuthToken()
}
