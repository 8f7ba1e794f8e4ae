package com.ralrelio.zzq.model.login

import com.google.gson.annotations.SerializedName

/**
 * 功能描述：通用的分享信息
 */

data class ShareInfo(
    @SerializedName("title") val title: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("image") val image: String?
)
