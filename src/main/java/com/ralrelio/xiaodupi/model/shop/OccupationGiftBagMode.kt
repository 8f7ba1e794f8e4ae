/*
 * Combines the goods images with two award lists; awardImages is read from the award_image_list
 * key, not from its property name.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

data class OccupationGiftBagMode constructor(
    @SerializedName("goods_info")
    val goodsInfo: OccupationGiftBagGoodsInfo,

    @SerializedName("award_image_list")
    val awardImages: List<String>,

    @SerializedName("award_suit_list")
    val awardSuitList: List<GiftBagAwardSuitInfo>
)
