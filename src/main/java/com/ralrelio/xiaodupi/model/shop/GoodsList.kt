package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Package: com.ralrelio.xiaodupi.model.shop
 */
data class GoodsList(
    @SerializedName("pages")
    var pages: ShopPages?,
    @SerializedName("result")
    val result: List<ShopItemModel>?
)
