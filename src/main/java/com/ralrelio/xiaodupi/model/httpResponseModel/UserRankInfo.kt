/*
 * Holds a prompt parsed by Gson from the keys shown: its content, an optional replaceWords list, a
 * button text, an optional forceShow flag and a link.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import com.google.gson.annotations.SerializedName

data class UserRankInfo(
    @SerializedName("content")
    val content: String, // 提示内容
    @SerializedName("replace_words")
    val replaceWords: MutableList<String>?,
    @SerializedName("button_text")
    val buttonTitle: String, // 按钮提示内容
    @SerializedName("force_show")
    val forceShow: Boolean?, // false不强制显示 true强制显示
    @SerializedName("link")
    val link: String? // 跳转链接
)
