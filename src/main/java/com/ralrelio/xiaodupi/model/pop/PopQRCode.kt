/*
 * Pairs a QR code url with its background image as item type 2.
 */
package com.ralrelio.xiaodupi.model.pop

data class PopQRCode(
    val url: String?,
    val bg: String?
) : PopItem {

    override val itemType: Int
        get() = 2

}
