/*
 * Response adding is_success, an optional captcha string and a left_time integer to ApiResponse.
 */
package com.ralrelio.zzfamily.model

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class SendCaptchaModel(
    @SerializedName("is_success") val isSuccess: Boolean,
    @SerializedName("captcha") val captcha: String? = null,
    @SerializedName("left_time") val leftTime: Int
) : ApiResponse()
