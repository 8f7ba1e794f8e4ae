/*
 * Adds optional profile, id and text strings and a can_use flag to ApiResponse, filled from JSON
 * by Gson.
 */
package com.ralrelio.zzfamily.model

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent values stay null or false.
 */
data class PollLoginStatusModel(
    // 用户头像
    @SerializedName("image") val image: String? = null,
    // 用户昵称
    @SerializedName("nickname") val nickname: String? = null,
    // 用户 unionId
    @SerializedName("union_id") val unionId: String? = null,
    // 用户 openId
    @SerializedName("open_id") val openId: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("can_use") val canUse: Boolean = false
) : ApiResponse()
