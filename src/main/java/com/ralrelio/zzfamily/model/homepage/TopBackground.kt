package com.ralrelio.zzfamily.model.homepage

import com.google.gson.annotations.SerializedName

/**
 * 顶部背景图
 */
data class TopBackground(
    /** pad端 */
    @SerializedName("pad")
    val pad: String?,
    /** 手机端 */
    @SerializedName("phone")
    val phone: String?
)
