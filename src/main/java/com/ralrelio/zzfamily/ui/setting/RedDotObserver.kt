/*
 * On true, shows the red dot and marks the title and content selected; on false, hides the dot
 * with INVISIBLE, so it keeps its layout space, and clears their selected state.
 */
package com.ralrelio.zzfamily.ui.setting

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer

class RedDotObserver(val view: View, val titleView: TextView, val contentView: TextView) :
    Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        view.visibility = if (t) View.VISIBLE else View.INVISIBLE
        titleView.isSelected = t
        contentView.isSelected = t
    }
}
