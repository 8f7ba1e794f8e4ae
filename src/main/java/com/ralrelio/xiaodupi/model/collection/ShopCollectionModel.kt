package com.ralrelio.xiaodupi.model.collection

data class ShopCollectionModel(val subModuleModel: ShopSubModuleModel? = null) : BaseCollectionModel() {
    /**
     * subModuleModel defaults to null, so readers must check it.
     */
    override fun getItemType(): Int = CollectionItemType.ITEM_TYPE_SHOP
}
