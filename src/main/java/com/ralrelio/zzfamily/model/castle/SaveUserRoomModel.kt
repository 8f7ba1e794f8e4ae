/*
 * Gson response for saving a user room; need_image and swap_success are integer flags that default
 * to 0.
 */
package com.ralrelio.zzfamily.model.castle

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class SaveUserRoomModel(
    @SerializedName("need_image")
    val needImage: Int = 0,
    @SerializedName("swap_success")
    val swapSuccess: Int = 0,
) : ApiResponse()
