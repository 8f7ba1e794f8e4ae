/*
 * Load listener that puts each loaded drawable, a null one included, into the given ImageView; the
 * load-start callback does nothing.
 */
package com.ralrelio.xiaodupi.view.shop

import android.graphics.drawable.Drawable
import android.widget.ImageView
import unnamed.ImageLoadListener

class ImageDrawableListener(private val view: ImageView) : ImageLoadListener {
    override fun onResourceReady(resource: Drawable?, model: String?) {
        view.setImageDrawable(resource)
    }

    override fun onLoadStarted() {

    }
}
