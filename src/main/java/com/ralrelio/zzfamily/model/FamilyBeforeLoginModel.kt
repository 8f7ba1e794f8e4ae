/*
 * Maps eight JSON keys, all nullable, onto a BaseResponse subclass; the first five default to
 * null, while title, background and showLottie have no defaults and must be passed whenever Kotlin
 * code builds one.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse

data class FamilyBeforeLoginModel(
    @SerializedName("login_text")
    val loginText: String? = null,
    @SerializedName("watch_code_text")
    val watchCodeText: String? = null,
    @SerializedName("wechat_text")
    val wechatText: String? = null,
    @SerializedName("wechat_text_not_install")
    val wechatTextNotInstall: String? = null,
    @SerializedName("qrcode_url")
    val qrCodeUrl: String? = null,
    @SerializedName("title")
    val title: String?,
    @SerializedName("background")
    val background: String?,
    @SerializedName("show_lottie")
    val showLottie: Boolean?
) : BaseResponse()
