/*
 * With two or more children, position 0 draws child 1 and position 1 draws child 0, so child 0 is
 * drawn last of the pair and on top.
 */
package com.ralrelio.xiaodupi.main.collection

import androidx.recyclerview.widget.RecyclerView

object ChildDrawingOrderSwapper : RecyclerView.ChildDrawingOrderCallback {
    // Swaps the drawing order of the first two children.
    override fun onGetChildDrawingOrder(childCount: Int, i: Int): Int {
        var i = i
        if (childCount >= 2) {
            if (i == 0) {
                i = 1
            } else if (i == 1) {
                i = 0
            }
        }
        return i
    }
}
