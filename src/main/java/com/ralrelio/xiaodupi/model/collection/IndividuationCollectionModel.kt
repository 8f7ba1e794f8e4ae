/*
 * Wraps shop detail data as one entry of a collection list, along with its position and whether it
 * is the last entry.
 */
package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo

import java.util.ArrayList

/**
 * As a data class, its equals and copy cover only these four constructor properties and not the
 * inherited base fields; index and isLast stay mutable.
 */
data class IndividuationCollectionModel(
        var index: Int = 0,
        var isLast: Boolean = false,
        val shopDetailData: ShopDetailDataInfo? = null,
        var itemTypeList: ArrayList<String>? = null
): BaseCollectionModel() {
    /**
     * The item type tells this model apart from LuckyDrawCollectionModel.
     */
    override fun getItemType(): Int = CollectionItemType.ITEM_TYPE_INDIVIDUATION
}
