package com.ralrelio.zzq.model.pop

/**
 * 普通图片
 * @param image  显示的图片
 */
data class PopImage(val image: String?): PopItem {
    /**
     * Type 1; every image becomes this unless it serves as QR background.
     */
    override val itemType: Int
        get() = 1
}
