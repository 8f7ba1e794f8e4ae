/*
 * Runnable that sets the holder's viewProgress bar to the model's progress share of the container
 * width, never narrower than 35dp.
 */
package com.ralrelio.xiaodupi.view.shop

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.shop.ShopItemModel
import unnamed.DensityUtil
import unnamed.R

class ShopItemProgressWidthUpdater(
    private val container: View,
    private val model: ShopItemModel,
    private val holder: BaseViewHolder
) : Runnable {
    override fun run() {
        // progressInfo must be non-null or this throws; progress 0.1 of a 300px container gives
        // 30px, which is then raised to 35dp.
        val newWidth = Math.max(
            (model.progressInfo!!.progress * container.width.toFloat()).toInt(),
            DensityUtil.dip2px(35f)
        )
        val progress = holder.getView<View>(R.id.viewProgress)
        // Skips the layout pass when the bar already has this width.
        if (progress.width != newWidth) {
            val lp = progress.layoutParams as ConstraintLayout.LayoutParams
            lp.width = if (newWidth == 0) 1 else newWidth
            progress.layoutParams = lp
        }
    }
}
