/*
 * Holds one background and two goods image strings, each under its own JSON key.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

data class OccupationGiftBagGoodsInfo constructor(
    @SerializedName("background")
    val background: String,

    @SerializedName("goods_image1")
    val goodsImage1: String,

    @SerializedName("goods_image2")
    val goodsImage2: String
)
