/*
 * Callback that gives a SoundButton its loaded background drawable and only then makes the button
 * visible.
 */
package com.ralrelio.xiaodupi.view.shop

import android.graphics.drawable.Drawable
import android.view.View
import com.ralrelio.common_watch.view.soundbutton.SoundButton

class SoundButtonBackgroundShower(private val button: SoundButton) : (Drawable) -> Unit {
    override fun invoke(background: Drawable) {
        button.setSBBackgroundDrawable(background)
        button.visibility = View.VISIBLE
    }
}
