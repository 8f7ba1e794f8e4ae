package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

/**
 *  Package: com.ralrelio.xiaodupi.model.shop
 *  ClassName: GiftBagAwardSuitInfo
 */
data class GiftBagAwardSuitInfo(
    @SerializedName("background")
    val background: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("suit_image")
    val suitImage: String
)
