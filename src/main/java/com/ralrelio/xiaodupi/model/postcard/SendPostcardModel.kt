/*
 * Gson-mapped send response; newBackground stays null when the server omits new_background.
 */
package com.ralrelio.xiaodupi.model.postcard

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class SendPostcardModel(
    @SerializedName("new_background") val newBackground: String?
) : ApiResponse()
