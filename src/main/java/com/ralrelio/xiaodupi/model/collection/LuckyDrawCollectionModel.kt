package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName

/**
 * luckyDrawInfo overrides the base property and is filled from the draw_info key.
 */
data class LuckyDrawCollectionModel(
        @SerializedName("draw_info")
        override var luckyDrawInfo: DrawModuleModel? = null
): BaseCollectionModel() {
    /**
     * Returns 1, distinct from IndividuationCollectionModel's 2.
     */
    override fun getItemType(): Int = 1
}
