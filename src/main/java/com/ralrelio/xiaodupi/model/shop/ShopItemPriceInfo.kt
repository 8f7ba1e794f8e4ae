/*
 * Describes how a shop item's price is displayed: a price type, an amount, an optional prefix
 * image and link, and texts around the price.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

data class ShopItemPriceInfo(

    /* 价格类型 见[PAY_TYPE_FREE]*/
    @SerializedName("price_type")
    val priceType: String? = null,

    /* 价格 (根据类型的不同单位可以是人民币，金币数量，卡路里数量*/
    @SerializedName("price_num")
    val priceNum: Float,

    /* 前缀图 */
    @SerializedName("image")
    val image: String? = null,

    /* 前缀点击跳转url*/
    @SerializedName("jump_uri")
    val jumpUri: String? = null,

    /* 前缀文字 */
    @SerializedName("message")
    val message: String,

    /* 后缀文字 */
    @SerializedName("text")
    val text: String?
) {

    /**
     * These are the string values priceType is compared against; because priceType is nullable and
     * defaults to null, it can match none of them.
     */
    companion object {

        /*免费*/
        const val PAY_TYPE_FREE = "free"

        /*金币*/
        const val PAY_TYPE_GOLD = "gold"

        /*人民币*/
        const val PAY_TYPE_RMB = "rmb"
    }
}
