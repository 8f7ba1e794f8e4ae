/*
 * A response model holding only the has_user flag, parsed into hasUser.
 */
package com.ralrelio.zzfamily.model

import androidx.annotation.Keep
import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
data class BeforeWechatLoginModel(
    @SerializedName("has_user")
    val hasUser: Boolean,
) : BaseResponse()
