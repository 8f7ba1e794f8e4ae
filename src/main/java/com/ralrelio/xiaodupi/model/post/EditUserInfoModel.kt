package com.ralrelio.xiaodupi.model.post

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class EditUserInfoModel(
    @SerializedName("is_forbidden")
    val isForbidden: Int,
    @SerializedName("forbidden_message")
    val forbiddenMessage: String,
    @SerializedName("avatar_url")
    val avatarUrl: String?
) : ApiResponse() {
    /**
     * Only the value 1 means forbidden; any other number reads false. Java reaches it as
     * isForbiddenUser(), since the property's getter takes the name isForbidden.
     */
    @JvmName("isForbiddenUser")
    fun isForbidden(): Boolean = isForbidden == 1
}
