package com.ralrelio.xiaodupi.model.collection

data class ZZQCollectionModel(
    override var zzqInfo: ZZQSubmoduleData?
) : BaseCollectionModel() {
    /**
     * This is always 9, whatever zzqInfo holds.
     */
    override val itemType: Int
        get() = 9
}
