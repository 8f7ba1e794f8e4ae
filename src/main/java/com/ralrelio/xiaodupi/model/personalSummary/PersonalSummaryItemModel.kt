/*
 * One personal-summary item parsed by Gson from the named JSON keys. isScreenShot has no
 * SerializedName, so Gson matches it by its field name, and it stays mutable.
 */
package com.ralrelio.xiaodupi.model.personalSummary

import com.google.gson.annotations.SerializedName

data class PersonalSummaryItemModel(
        @SerializedName("title")
        val title: String,
        @SerializedName("left_image")
        val leftImage: String, //左侧待显示照片的url
        @SerializedName("border_image")
        val borderImage: String, //边框url
        @SerializedName("message")
        val message: String, //展示的文字内容
        @SerializedName("message_color")
        val messageColor: String, //message的颜色
        var isScreenShot: Boolean //是否是截屏
)
