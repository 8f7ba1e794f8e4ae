/*
 * Wraps a click action so that it runs only when neither ClickGuard.onClick nor
 * ClickGuard.isFastClick returns true for the tap.
 */
package com.ralrelio.xiaodupi.view.shop

import android.view.View
import unnamed.ClickGuard

class PayClickListener(
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickGuard.onClick(v)) return
        if (ClickGuard.isFastClick()) {
            return
        }
        action()
    }
}
