/*
 * Gson model carrying a bound phone number and an optional message.
 */
package com.ralrelio.zzfamily.model.appinfo

import com.google.gson.annotations.SerializedName

data class BindPhoneInfo(
    @SerializedName("phone") var phone: String? = "",
    @SerializedName("message") val message: String? = null
)
