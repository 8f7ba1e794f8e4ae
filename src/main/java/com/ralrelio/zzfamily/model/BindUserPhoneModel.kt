package com.ralrelio.zzfamily.model

import androidx.annotation.Keep
import unnamed.BaseResponse2
import unnamed.ee0

/**
 * bindText defaults to null when it is not supplied.
 */
@Keep
data class BindUserPhoneModel(
    @ee0("bind_text")
    val bindText: String? = null,
) : BaseResponse2()
