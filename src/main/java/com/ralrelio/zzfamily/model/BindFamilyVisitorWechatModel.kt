/*
 * A response model with two optional strings, school_info_url and bind_text, either of which may
 * be null.
 */
package com.ralrelio.zzfamily.model

import androidx.annotation.Keep
import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
data class BindFamilyVisitorWechatModel(
    @SerializedName("school_info_url")
    val schoolInfoUrl: String? = null,
    @SerializedName("bind_text")
    val bindText: String? = null,
) : BaseResponse()
