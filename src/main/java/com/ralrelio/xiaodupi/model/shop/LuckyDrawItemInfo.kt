/*
 * Maps one lucky-draw entry from snake_case JSON keys onto Kotlin properties, with draw data, jump
 * target and button all nullable.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.collection.DrawModuleJumpInfo
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton

/**
 * redPoint is the only var, so it can change after parsing; isVip is an Int that defaults to 0.
 */
data class LuckyDrawItemInfo constructor(
    @SerializedName("is_vip")
    val isVip: Int = 0,//是否是vip
    @SerializedName("draw_info")
    val drawInfo: DrawInfo? = null,//抽奖数据
    @SerializedName("red_point")
    var redPoint: Int=0,
    @SerializedName("no_vip_text")
    val noVipText: String  = "",
    @SerializedName("jump_info")
    val jumpInfo: DrawModuleJumpInfo?,
    @SerializedName("button")
    val button: PhotoCommonButton?
)
