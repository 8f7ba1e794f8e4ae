package com.ralrelio.xiaodupi.model.collection

data class SeparatorCollectionModel(var colorString: String? = null) : BaseCollectionModel() {
    /**
     * colorString stays null unless one is passed in.
     */
    override fun getItemType(): Int = CollectionItemType.ITEM_TYPE_SEPARATOR
}
