package com.ralrelio.zzq.model.login

import com.google.gson.annotations.SerializedName

/**
 * 功能描述：分享渠道信息
 */

data class Channel(
    //渠道名，入参
    var name: String?,
    //渠道的中文名，用于显示
    @SerializedName("chinese_name")
    val chineseName: String?,
    //渠道对应的图标，用于显示
    @SerializedName("voice_url")
    val voiceUrl: String?,
    //app维度分享时，分享过去的图片
    @SerializedName("share_image")
    val shareImage: String?
)
