/*
 * Gson maps snake_case response keys onto a recharge-allowed flag, a limit flag with its message,
 * and a question, alongside the inherited ApiResponse fields.
 */
package com.ralrelio.zzfamily.model.pay

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class SubmitParentVerify(
    @SerializedName("can_recharge") val canRecharge: Boolean = false,
    @SerializedName("is_limit")
    val isLimit: Boolean = false,
    @SerializedName("limit_message")
    val limitMessage: String = "",
    @SerializedName("question")
    val question: String = ""
) : ApiResponse()
