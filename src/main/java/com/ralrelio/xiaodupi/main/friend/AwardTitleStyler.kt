/*
 * Styles an awards dialog's title once it is ready, giving it a white four-dp outline, a fixed
 * text colour and a 31 dp text size.
 */
package com.ralrelio.xiaodupi.main.friend

import android.graphics.Color
import android.util.TypedValue
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.xiaodupi.view.dialog.AwardsDialog
import unnamed.DensityUtil as DensityUtils

object AwardTitleStyler : AwardsDialog.TitleListener {
    override fun onTitleReady(view: MagicTextView) {
        view.setOutlineWidth(DensityUtils.dpToPx(4f).toFloat(), Color.WHITE)
        view.setTextColor(Color.parseColor("#BE8C77"))
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31f)
    }
}
