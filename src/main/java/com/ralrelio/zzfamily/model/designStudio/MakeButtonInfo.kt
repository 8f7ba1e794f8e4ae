package com.ralrelio.zzfamily.model.designStudio

import unnamed.ee0

/**
 * Make Button Info
 * 去制作按钮
 */
data class MakeButtonInfo(

    /**
     * today use num
     * 今日已使用数量
     */
    @ee0("today_use_num")
    var todayUseNum: Int?,

    /**
     * level diy num map
     * 根据等级设定每日可定制限制map
     */
    @ee0("level_diy_num_map")
    val levelDiyNumMap: Map<String, LevelLimit>?,

    /**
     * material_not_enough
     * 材料不足提示
     */
    @ee0("material_not_enough")
    val materialNotEnough: String?

)
