package com.ralrelio.xiaodupi.model.shop

import unnamed.GiftBagItem
import com.google.gson.annotations.SerializedName

/**
 *  Package: com.ralrelio.xiaodupi.model.shop
 *  ClassName: GiftBagModel
 */

data class GiftBagModel(
    @SerializedName("item_list")
    val itemList: List<GiftBagItem>,
    @SerializedName("item_type_list")
    val itemTypeList: List<String>
)
