/*
 * On a click that the click guard does not reject, builds the collection route and navigates to
 * it.
 */
package com.ralrelio.xiaodupi.main.homepage

import android.view.View
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import unnamed.ClickGuard as ClickUtils

object CollectionRouteListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickUtils.onClick(view)) {
            return
        }
        ZZRouter.build("/collection/ZZCollection").navigate()
    }
}
