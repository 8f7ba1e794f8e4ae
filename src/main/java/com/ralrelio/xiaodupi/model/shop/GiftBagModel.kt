package com.ralrelio.xiaodupi.model.shop

import unnamed.GiftBagItem
import unnamed.JsonName

/**
 *  Package: com.ralrelio.xiaodupi.model.shop
 *  ClassName: GiftBagModel
 */

data class GiftBagModel(
    @JsonName("item_list")
    val itemList: List<GiftBagItem>,
    @JsonName("item_type_list")
    val itemTypeList: List<String>
)
