package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo

class MemoryCardPackModel(
    memoryCardPackInfo: WatchCourseInfo?,
    canFinish: Boolean?,
    speedupStoneInfo: SpeedUpStoneInfo?
) : BaseCollectionModel() {
    init {
        this.memoryCardPackInfo = memoryCardPackInfo
        this.canFinish = canFinish
        this.speedupStoneInfo = speedupStoneInfo
    }

    /**
     * Item type 11, kept apart from the 12 used by SelectMemoryCardPackModel.
     */
    override fun getItemType(): Int = 11
}
