/*
 * Load listener that sets a loaded drawable as the background of the holder's ivSign autofit text
 * view.
 */
package com.ralrelio.xiaodupi.view.shop

import android.graphics.drawable.Drawable
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import me.grantland.widget.AutofitTextView
import unnamed.ImageLoadListener
import unnamed.R

class SignBackgroundListener(private val holder: BaseViewHolder) : ImageLoadListener {
    override fun onResourceReady(resource: Drawable?, model: String?) {
        // A null result leaves the existing background unchanged.
        resource ?: return
        holder.getView<AutofitTextView>(R.id.ivSign).background = resource
    }

    override fun onLoadStarted() {

    }
}
