/*
 * Holds up to two awards, left and right, as a single WelfareListItem of type 0, plus a mutable
 * index.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

data class WelfareListCombinedAward(
        var left: Award? = null,
        var right: Award? = null
) : WelfareListItem {
    var index: Int = 0

    override fun getType(): Int {
        return 0
    }
}
