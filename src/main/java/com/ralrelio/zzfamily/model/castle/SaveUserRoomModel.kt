package com.ralrelio.zzfamily.model.castle

import unnamed.ApiResponse2
import unnamed.ee0

/**
 * Both flags are Int rather than Boolean, and 0 is the constructor default.
 */
data class SaveUserRoomModel(
    @ee0("need_image")
    val needImage: Int = 0,
    @ee0("swap_success")
    val swapSuccess: Int = 0,
) : ApiResponse2()
