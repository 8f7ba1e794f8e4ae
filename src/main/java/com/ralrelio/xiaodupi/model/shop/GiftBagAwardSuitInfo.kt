package com.ralrelio.xiaodupi.model.shop

import unnamed.JsonName

/**
 *  Package: com.ralrelio.xiaodupi.model.shop
 *  ClassName: GiftBagAwardSuitInfo
 */
data class GiftBagAwardSuitInfo(
    @JsonName("background")
    val background: String,
    @JsonName("title")
    val title: String,
    @JsonName("suit_image")
    val suitImage: String
)
