/*
 * One draw entry. drawLeftNum and userDailyDrawNum are mutable, unlike the other fields. The
 * nullable cost defaults to 0 only when constructed from Kotlin.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

data class DrawInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("left_num")
    var drawLeftNum: Int,
    @SerializedName("user_daily_draw_num")
    var userDailyDrawNum: Int,
    @SerializedName("cost")
    val cost: Int? = 0
)
