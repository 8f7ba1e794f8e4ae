/*
 * Gson model pairing an integer is_bind flag with an optional message.
 */
package com.ralrelio.zzfamily.model.appinfo

import com.google.gson.annotations.SerializedName

data class BindWechatInfo(
    @SerializedName("is_bind") var isBind: Int = 0,
    @SerializedName("message") val message: String? = null
)
