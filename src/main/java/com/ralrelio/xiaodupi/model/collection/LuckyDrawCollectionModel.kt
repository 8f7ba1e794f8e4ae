package com.ralrelio.xiaodupi.model.collection


/**
 * luckyDrawInfo goes into the base field (draw_info).
 */
class LuckyDrawCollectionModel(
        luckyDrawInfo: DrawModuleModel? = null
): BaseCollectionModel() {
    init {
        this.luckyDrawInfo = luckyDrawInfo
    }

    /**
     * Distinct from IndividuationCollectionModel's type.
     */
    override fun getItemType(): Int = CollectionItemType.ITEM_TYPE_LUCK_DRAW
}
