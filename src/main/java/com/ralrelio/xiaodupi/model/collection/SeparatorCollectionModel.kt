package com.ralrelio.xiaodupi.model.collection

data class SeparatorCollectionModel(var colorString: String? = null) : BaseCollectionModel() {
    /**
     * Item type 7. colorString stays null unless one is passed in.
     */
    override fun getItemType(): Int = 7
}
