/*
 * When the open-box sound finishes loading, plays it and then calls stop on it.
 */
package com.ralrelio.common_watch.view.dialog.awards

import unnamed.SoundEffect
import unnamed.SoundManager

object OpenBoxListener : SoundManager.Listener {
    override fun onLoadComplete(soundType: Int, eventStatus: Int) {
        SoundManager.get().play(SoundEffect.open_box)
        SoundManager.get().stop(SoundEffect.open_box)
    }
}
