/*
 * Holds a list of images plus an optional address and jump_uri link for filling in school info.
 */
package com.ralrelio.xiaodupi.model.friend

import com.google.gson.annotations.SerializedName

data class FillSchoolInfo(
    /** 图片列表  */
    val images: List<String>,
    /** 跳往地址  */
    val url: String? = null,
    /** 跳往链接  */
    @SerializedName("jump_uri") val jumpUri: String? = null
)
