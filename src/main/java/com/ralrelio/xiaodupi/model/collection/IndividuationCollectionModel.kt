package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo

import java.util.ArrayList

data class IndividuationCollectionModel(
        var index: Int = 0,
        var isLast: Boolean = false,
        val shopDetailData: ShopDetailDataInfo? = null,
        var itemTypeList: ArrayList<String>? = null
): BaseCollectionModel() {
    /**
     * Item type 2 tells this model apart from LuckyDrawCollectionModel, which returns 1.
     */
    override fun getItemType(): Int = 2
}
