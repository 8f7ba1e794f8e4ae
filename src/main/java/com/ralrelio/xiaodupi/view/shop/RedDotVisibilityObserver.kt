/*
 * LiveData observer that shows the red dot on true and makes it INVISIBLE, keeping its layout
 * space, on false.
 */
package com.ralrelio.xiaodupi.view.shop

import android.view.View
import androidx.lifecycle.Observer
import com.ralrelio.common_watch.view.RedDotView

class RedDotVisibilityObserver<T>(private val view: RedDotView) : Observer<Boolean> {
    override fun onChanged(visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
