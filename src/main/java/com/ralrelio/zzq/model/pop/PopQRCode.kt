package com.ralrelio.zzq.model.pop

/**
 * 二维码
 * @param url  二维码内容
 * @param bg  二维码背景
 */
data class PopQRCode(val url: String?, val bg: String?): PopItem {
    /**
     * Type 2; only built from the second image when url is non-empty.
     */
    override val itemType: Int
        get() = 2
}
