package com.ralrelio.xiaodupi.model.shop

import unnamed.JsonName

/**
 * Package: com.ralrelio.xiaodupi.model.shop
 */
data class GoodsList(
    @JsonName("pages")
    var pages: ShopPages?,
    @JsonName("result")
    val result: List<ShopItemModel>?
)
