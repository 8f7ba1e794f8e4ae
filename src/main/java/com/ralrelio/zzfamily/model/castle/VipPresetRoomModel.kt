/*
 * Gson response for a VIP preset room, giving its layer (0 by default) and a nullable room_image
 * string.
 */
package com.ralrelio.zzfamily.model.castle

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class VipPresetRoomModel(
    @SerializedName("layer")
    val layer: Int = 0,
    @SerializedName("room_image")
    val roomImage: String?,
) : ApiResponse()
