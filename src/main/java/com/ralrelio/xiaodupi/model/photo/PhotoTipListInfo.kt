package com.ralrelio.xiaodupi.model.photo

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.user.ZZUser

/**
 * 图片点赞详情列表item信息
 */
data class PhotoTipListInfo(
    @SerializedName("gold")
    val gold: String,   //积分（金币）数量
    @SerializedName("user_info")
    val userInfo: ZZUser    //用户信息
)
