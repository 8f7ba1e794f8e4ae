package com.ralrelio.zzfamily.model

import androidx.annotation.Keep
import unnamed.BaseResponse2
import unnamed.ee0

/**
 * Both fields default to null, so either one may be absent.
 */
@Keep
data class BindFamilyVisitorWechatModel(
    @ee0("school_info_url")
    val schoolInfoUrl: String? = null,
    @ee0("bind_text")
    val bindText: String? = null,
) : BaseResponse2()
