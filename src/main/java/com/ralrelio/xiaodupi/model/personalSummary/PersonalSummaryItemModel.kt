package com.ralrelio.xiaodupi.model.personalSummary

import unnamed.ee0

/**
 * isScreenShot alone is a var with no ee0 name, so it can change after creation.
 */
data class PersonalSummaryItemModel(
        @ee0("title")
        val title: String,
        @ee0("left_image")
        val leftImage: String, //左侧待显示照片的url
        @ee0("border_image")
        val borderImage: String, //边框url
        @ee0("message")
        val message: String, //展示的文字内容
        @ee0("message_color")
        val messageColor: String, //message的颜色
        var isScreenShot: Boolean //是否是截屏
)
