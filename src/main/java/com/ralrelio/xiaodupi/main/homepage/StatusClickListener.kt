/*
 * On a click that the click guard lets through, calls the rapid-click check of the debouncer and
 * ignores its result.
 */
package com.ralrelio.xiaodupi.main.homepage

import android.view.View
import unnamed.ClickGuard as ClickUtils
import unnamed.ClickDebouncer

object StatusClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickUtils.onClick(view)) {
            return
        }
        ClickDebouncer.isRapidClick()
    }
}
