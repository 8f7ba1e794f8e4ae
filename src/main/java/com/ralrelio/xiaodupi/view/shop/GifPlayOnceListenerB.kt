/*
 * Image load listener that, once a GIF finishes loading, sets its loop count to -1, Glide's
 * LOOP_FOREVER; non-GIF drawables are ignored.
 */
package com.ralrelio.xiaodupi.view.shop

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import unnamed.ImageLoadListener

class GifPlayOnceListenerB : ImageLoadListener {
    override fun onResourceReady(resource: Drawable?, model: String?) {
        (resource as? GifDrawable)?.setLoopCount(-1)
    }

    override fun onLoadStarted() {

    }
}
