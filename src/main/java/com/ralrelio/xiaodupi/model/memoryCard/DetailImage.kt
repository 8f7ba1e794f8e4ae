package com.ralrelio.xiaodupi.model.memoryCard

import com.google.gson.annotations.SerializedName

/**
 * 课程详情图片, 以图为单位, [url] 为对应链接
 */
data class DetailImage(
    @SerializedName("image")
    val image: String?,
    @SerializedName("qr_url")
    val url: String?
)
