/*
 * Image entry in a WelfareListItem list, reporting type 1 and holding a non-null image string.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

data class WelfareListImage(
        val image: String
) : WelfareListItem {
    override fun getType(): Int {
        return 1
    }
}
