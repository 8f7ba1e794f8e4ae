package com.ralrelio.zzfamily.model.castle

import unnamed.ApiResponse2
import unnamed.ee0

/**
 * roomImage may be null, and layer falls back to 0 only when it is omitted in the constructor.
 */
data class VipPresetRoomModel(
    @ee0("layer")
    val layer: Int = 0,
    @ee0("room_image")
    val roomImage: String?,
) : ApiResponse2()
