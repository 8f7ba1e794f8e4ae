/*
 * Wraps optional text as a welfare list entry whose view type is 3.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

data class WelfareListText(val text: String?) : WelfareListItem {
    override fun getType(): Int = 3
}
