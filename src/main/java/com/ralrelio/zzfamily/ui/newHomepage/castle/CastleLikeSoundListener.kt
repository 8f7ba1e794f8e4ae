package com.ralrelio.zzfamily.ui.newHomepage.castle

import com.ralrelio.zzfamily.R
import unnamed.SoundPlayer

object CastleLikeSoundListener : SoundPlayer.OnLoadCompleteListener {
    /**
     * Runs once the sample has loaded, and stops earlier playback before playing again.
     */
    override fun onLoadComplete(sampleId: Int, status: Int) {
        SoundPlayer.getInstance().stopSound(R.raw.castle_like)
        SoundPlayer.getInstance().playSound(R.raw.castle_like)
    }

}
