package com.ralrelio.zzq.model.login

import com.google.gson.annotations.SerializedName

/**
 * 功能描述：用户排行信息
 */

data class UserRankInfo(
    @SerializedName("content")
    val content: String,//内容
    @SerializedName("replace_words")
    val replaceWords: List<String>,//内容替换词
    @SerializedName("button_text")
    val buttonTitle: String,//按钮文字
    @SerializedName("link")
    val link: String?//跳转入口链接
)
