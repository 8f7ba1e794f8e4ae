/*
 * Gson response for saving a room wardrobe; need_upload_image may be absent from the JSON, so it
 * is nullable.
 */
package com.ralrelio.zzfamily.model.castle

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class SaveUserRoomWardrobeModel(
    @SerializedName("need_upload_image")
    val needUploadImage: Int?,
) : ApiResponse()
