package com.ralrelio.xiaodupi.model.post

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.photo.PhotoListModel
import unnamed.ApiResponse

data class PostModel(
    @SerializedName("is_forbidden")
    val isForbidden: Int,
    @SerializedName("forbidden_message")
    val forbiddenMessage: String,
    @SerializedName("page_list")
    val pageList: PhotoListModel,
    @SerializedName("photo_id")
    val photoId: String
) : ApiResponse() {
    /**
     * Only the value 1 means forbidden; other numbers, including 0, read false. Java reaches it as
     * isForbiddenUser(), since the property's getter takes the name isForbidden.
     */
    @JvmName("isForbiddenUser")
    fun isForbidden(): Boolean = isForbidden == 1
}
