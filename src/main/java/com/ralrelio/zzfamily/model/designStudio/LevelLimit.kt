package com.ralrelio.zzfamily.model.designStudio

import unnamed.ee0

/**
 * Level Limit
 */
data class LevelLimit(

    /**
     * max num
     * 最大数量
     */
    @ee0("max_num")
    val maxNum: Int?,

    /**
     * toast
     * 达到数量上限提示文案
     */
    @ee0("toast")
    val toast: String?

)
