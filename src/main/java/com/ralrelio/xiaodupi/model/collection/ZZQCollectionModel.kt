package com.ralrelio.xiaodupi.model.collection

class ZZQCollectionModel(
    zzqInfo: ZZQSubmoduleData?
) : BaseCollectionModel() {
    init {
        this.zzqInfo = zzqInfo
    }

    /**
     * The same for every instance, whatever zzqInfo holds.
     */
    override fun getItemType(): Int = CollectionItemType.ITEM_TYPE_ZZQ
}
