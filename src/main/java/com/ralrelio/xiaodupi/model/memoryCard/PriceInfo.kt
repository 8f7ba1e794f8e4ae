package com.ralrelio.xiaodupi.model.memoryCard

import com.google.gson.annotations.SerializedName

/**
 * What a course costs: [num] of the currency called [name], shown with [icon].
 */
data class PriceInfo(
    @SerializedName("num")
    val num: Float,
    @SerializedName("name")
    val name: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("type")
    val type: String? = null
)
