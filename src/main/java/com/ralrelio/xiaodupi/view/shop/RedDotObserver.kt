/*
 * Maps each observed Boolean onto a red dot's visibility; null and false both give INVISIBLE, so
 * the dot's layout space stays reserved.
 */
package com.ralrelio.xiaodupi.view.shop

import android.view.View
import androidx.lifecycle.Observer
import com.ralrelio.common_watch.view.RedDotView

class RedDotObserver(
    private val view: RedDotView
) : Observer<Boolean> {
    override fun onChanged(isVisible: Boolean?) {
        if (isVisible == true) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.INVISIBLE
        }
    }
}
