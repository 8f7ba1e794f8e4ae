package com.ralrelio.zzfamily.model

import androidx.annotation.Keep
import unnamed.BaseResponse2
import unnamed.ee0

/**
 * hasUser has no default, so it must always be supplied.
 */
@Keep
data class BeforeWechatLoginModel(
    @ee0("has_user")
    val hasUser: Boolean,
) : BaseResponse2()
