package com.ralrelio.zzfamily.model.appinfo

import unnamed.JsonKey

/**
 * isBind is an Int flag, not a Boolean, and starts at 0.
 */
data class BindWechatInfo(
    @JsonKey("is_bind") var isBind: Int = 0,
    @JsonKey("message") val message: String? = null
)
