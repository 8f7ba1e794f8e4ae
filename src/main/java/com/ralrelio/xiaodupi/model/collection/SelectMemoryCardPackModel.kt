package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo

data class SelectMemoryCardPackModel(
    override var memoryCardPackList: List<WatchCourseList>?,
    override var canFinish: Boolean?,
    override var speedupStoneInfo: SpeedUpStoneInfo?
) : BaseCollectionModel() {
    /**
     * Item type 12. This holds a list of packs, where MemoryCardPackModel holds one.
     */
    override fun getItemType(): Int = 12
}
