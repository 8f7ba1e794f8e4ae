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
     * Returns 1, distinct from IndividuationCollectionModel's 2.
     */
    override fun getItemType(): Int = 1
}
