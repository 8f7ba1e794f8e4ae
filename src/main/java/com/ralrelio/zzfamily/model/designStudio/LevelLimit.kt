package com.ralrelio.zzfamily.model.designStudio

import com.google.gson.annotations.SerializedName

/**
 * Level Limit
 */
data class LevelLimit(

    /**
     * max num
     * 最大数量
     */
    @SerializedName("max_num")
    val maxNum: Int?,

    /**
     * toast
     * 达到数量上限提示文案
     */
    @SerializedName("toast")
    val toast: String?

)
