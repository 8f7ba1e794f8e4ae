package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo

data class MemoryCardPackModel(
    override var memoryCardPackInfo: WatchCourseInfo?,
    override var canFinish: Boolean?,
    override var speedupStoneInfo: SpeedUpStoneInfo?
) : BaseCollectionModel() {
    /**
     * Item type 11, kept apart from the 12 used by SelectMemoryCardPackModel.
     */
    override fun getItemType(): Int = 11
}
