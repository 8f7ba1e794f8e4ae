package com.ralrelio.xiaodupi.model.collection

class ZZQCollectionModel(
    zzqInfo: ZZQSubmoduleData?
) : BaseCollectionModel() {
    init {
        this.zzqInfo = zzqInfo
    }

    /**
     * This is always 9, whatever zzqInfo holds.
     */
    override fun getItemType(): Int = 9
}
