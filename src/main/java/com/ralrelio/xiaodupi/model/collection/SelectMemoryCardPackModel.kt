/*
 * Wraps a list of memory card packs, a finish flag and speed-up stone info as one collection row,
 * storing each argument on BaseCollectionModel and reporting the select-pack view type.
 */
package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo

class SelectMemoryCardPackModel(
    memoryCardPackList: List<WatchCourseList>?,
    canFinish: Boolean?,
    speedupStoneInfo: SpeedUpStoneInfo?
) : BaseCollectionModel() {
    init {
        this.memoryCardPackList = memoryCardPackList
        this.canFinish = canFinish
        this.speedupStoneInfo = speedupStoneInfo
    }

    /**
     * This holds a list of packs, where MemoryCardPackModel holds one.
     */
    override fun getItemType(): Int = CollectionItemType.ITEM_TYPE_SELECT_MEMORY_CARD_PACK
}
