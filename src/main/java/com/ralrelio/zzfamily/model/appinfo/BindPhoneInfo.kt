package com.ralrelio.zzfamily.model.appinfo

import unnamed.JsonKey

/**
 * Every parameter has a default, so a no-argument constructor also exists.
 */
data class BindPhoneInfo(
    @JsonKey("phone") var phone: String? = "",
    @JsonKey("message") val message: String? = null
)
