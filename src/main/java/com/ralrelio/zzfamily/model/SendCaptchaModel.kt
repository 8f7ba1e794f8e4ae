package com.ralrelio.zzfamily.model

import unnamed.ApiResponse2
import unnamed.ee0

/**
 * Only captcha is optional; isSuccess and leftTime have no default value.
 */
data class SendCaptchaModel(
    @ee0("is_success") val isSuccess: Boolean,
    @ee0("captcha") val captcha: String? = null,
    @ee0("left_time") val leftTime: Int
) : ApiResponse2()
