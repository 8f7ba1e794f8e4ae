/*
 * Opens the welfare center route on click, unless ClickGuard.onClick returns true for this view.
 */
package com.ralrelio.xiaodupi.main.collection

import android.view.View
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import unnamed.ClickGuard

object WelfareClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickGuard.onClick(view)) return
        ZZRouter.build("/welfare/WelfareCenter").navigate()
    }
}
