/*
 * Wraps one memory card pack, its finish flag and its speed-up stone info as a single collection
 * row; the constructor copies each argument into properties declared on BaseCollectionModel.
 */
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
     * Kept apart from the type used by SelectMemoryCardPackModel.
     */
    override fun getItemType(): Int = CollectionItemType.ITEM_TYPE_MEMORY_CARD_PACK
}
