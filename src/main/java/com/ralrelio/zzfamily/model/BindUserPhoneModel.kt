/*
 * A response model carrying only an optional bind_text string, which stays null when it is not
 * given.
 */
package com.ralrelio.zzfamily.model

import androidx.annotation.Keep
import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
data class BindUserPhoneModel(
    @SerializedName("bind_text")
    val bindText: String? = null,
) : BaseResponse()
