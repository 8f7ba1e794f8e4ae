package com.ralrelio.zzq.model.pop

/**
 * 标题信息
 * @param titleInfo  显示标题的信息
 */
data class PopTitleInfo(val titleInfo: ShopTitleInfo): PopItem {
    /**
     * Type 3; added at most once, always at the head of formattedData.
     */
    override val itemType: Int
        get() = 3
}
