/*
 * Sets the right award button's background from a finished image load; a failed load or a null
 * drawable leaves the button as it was.
 */
package com.ralrelio.xiaodupi.view.welfareCenter

import android.graphics.drawable.Drawable

import com.ralrelio.common_watch.view.soundbutton.SoundButton

import unnamed.ImageLoadListener

class RightAwardImageCallback(val button: SoundButton): ImageLoadListener {
    override fun onLoadFailed() {}

    override fun onResourceReady(drawable: Drawable?, url: String?) {
        if(drawable == null){
            return
        }
        button?.setSBImageDrawable(drawable)
    }
}
