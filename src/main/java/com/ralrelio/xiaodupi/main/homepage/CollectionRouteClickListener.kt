/*
 * Opens the collection page through the router on click, unless the click guard returns true,
 * which ends handling without navigating.
 */
package com.ralrelio.xiaodupi.main.homepage

import android.view.View
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import unnamed.ClickGuard as ClickUtils

object CollectionRouteClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickUtils.onClick(view)) {
            return
        }
        ZZRouter.build("/collection/ZZCollection").navigate()
    }
}
