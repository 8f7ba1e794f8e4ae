package com.ralrelio.xiaodupi.model.collection

data class ShopCollectionModel(val subModuleModel: ShopSubModuleModel? = null) : BaseCollectionModel() {
    /**
     * Item type 3. subModuleModel defaults to null, so readers must check it.
     */
    override fun getItemType(): Int = 3
}
