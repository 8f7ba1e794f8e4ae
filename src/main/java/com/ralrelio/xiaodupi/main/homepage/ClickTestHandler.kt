/*
 * Counts a shared counter down on each click that the click guard lets through, and sets it back
 * to 5 one second after the latest click.
 */
package com.ralrelio.xiaodupi.main.homepage

import android.os.Handler
import android.view.View
import kotlin.jvm.internal.Ref
import unnamed.ClickGuard as ClickUtils
import unnamed.Logger

class ClickTestHandler(
    private val counter: Ref.IntRef,
    private val handler: Handler
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickUtils.onClick(view)) {
            return
        }
        Logger.log("clickTest")
        counter.element--
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ counter.element = 5 }, 1000)
    }
}
