/*
 * Gson response for a parent check, covering the limit and its message, a question, and whether
 * verification is needed.
 */
package com.ralrelio.zzfamily.model.pay

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse

/**
 * Unset fields default to no limit, empty texts and verification required.
 */
data class GetParentVerifyInfo(
    @SerializedName("is_limit")
    val isLimit:Boolean = false,

    @SerializedName("limit_message")
    var limitMessage:String = "",

    @SerializedName("question")
    var question:String = "",

    @SerializedName("need_verify")
    var needVerify:Boolean = true   // 是否需要验证
):BaseResponse()
