/*
 * Gson maps five JSON keys of the same names onto this immutable user record.
 */
package com.ralrelio.xiaodupi.model.friend

import com.google.gson.annotations.SerializedName

/**
 * Only rank is declared nullable, so it is the one field callers must null-check.
 */
data class UserInfo(
    @SerializedName("gender")
    val gender: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("rank")
    val rank: String?,
    @SerializedName("uid")
    val uid: String
)
