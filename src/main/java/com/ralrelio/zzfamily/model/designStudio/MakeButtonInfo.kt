package com.ralrelio.zzfamily.model.designStudio

import com.google.gson.annotations.SerializedName

/**
 * Make Button Info
 * 去制作按钮
 */
data class MakeButtonInfo(

    /**
     * today use num
     * 今日已使用数量
     */
    @SerializedName("today_use_num")
    var todayUseNum: Int?,

    /**
     * level diy num map
     * 根据等级设定每日可定制限制map
     */
    @SerializedName("level_diy_num_map")
    val levelDiyNumMap: Map<String, LevelLimit>?,

    /**
     * material_not_enough
     * 材料不足提示
     */
    @SerializedName("material_not_enough")
    val materialNotEnough: String?

)
