/*
 * When any sample finishes loading, whatever its sampleId or status, restarts the castle-like
 * sound by stopping it and then playing it.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import com.ralrelio.zzfamily.R
import unnamed.SoundManager

object CastleLikeSoundListener : SoundManager.OnLoadCompleteListener {
    override fun onLoadComplete(sampleId: Int, status: Int) {
        SoundManager.getInstance().stop(R.raw.castle_like)
        SoundManager.getInstance().playSound(R.raw.castle_like)
    }

}
