/*
 * Response to a user-info edit, adding an optional image to BaseResponse.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse

data class EditUserInfoModel(
    @SerializedName("image")
    val image: String? = null
) : BaseResponse()
