/*
 * Gives every item a bottom offset of minus 2 dp, converted to pixels by DensityUtil, so each
 * following item starts 2 dp higher.
 */
package com.ralrelio.xiaodupi.main.collection

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.DensityUtil

class FloatGiftBagItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Negative bottom offset lets the items overlap slightly.
        outRect.bottom = -DensityUtil.dpToPx(2F)
    }
}
