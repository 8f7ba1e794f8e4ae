/*
 * Entry that carries a background and a url as one WelfareListItem, reporting type 2.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

data class WelfareListQrCode(
        val bg: String,
        val url: String
):WelfareListItem {
    override fun getType(): Int {
        return 2
    }
}
