/*
 * Callback that applies a loaded drawable as a SoundButton's background without changing its
 * visibility.
 */
package com.ralrelio.xiaodupi.view.shop

import android.graphics.drawable.Drawable
import com.ralrelio.common_watch.view.soundbutton.SoundButton

class SoundButtonBackgroundUpdaterB(private val button: SoundButton) : (Drawable) -> Unit {
    override fun invoke(drawable: Drawable) {
        button.setSBBackgroundDrawable(drawable)
    }
}
