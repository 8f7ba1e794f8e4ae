/*
 * Runnable that sizes the holder's viewProgress bar from info.progress and the container's
 * measured width, and hides the bar while progress is exactly zero.
 */
package com.ralrelio.xiaodupi.view.shop

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.shop.ProgressBarInfo
import unnamed.DensityUtil
import unnamed.R

class ProgressBarWidthUpdater(
    private val container: View,
    private val info: ProgressBarInfo,
    private val holder: BaseViewHolder
) : Runnable {
    override fun run() {
        // Progress scales the container width minus 28dp; if 28dp is 56px, a 200px container at
        // 0.5 gives (200 - 56) * 0.5 = 72.
        val newWidth = (info.progress * (container.width - DensityUtil.dip2px(28f))).toInt()
        val progress = holder.getView<View>(R.id.viewProgress)
        progress.visibility = if (info.progress != 0.0f) View.VISIBLE else View.INVISIBLE
        if (progress.width != newWidth) {
            val lp = progress.layoutParams as ConstraintLayout.LayoutParams
            // Adding the 28dp back gives 128px in that example; zero progress gets width 1.
            lp.width = if (info.progress != 0.0f) newWidth + DensityUtil.dip2px(28f) else 1
            progress.layoutParams = lp
        }
    }
}
