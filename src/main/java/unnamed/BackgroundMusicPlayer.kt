package unnamed

import android.content.Context
import android.media.AudioManager

/**
 * The music the watch plays behind the app: [pause] takes the audio focus for a while, so that
 * music pauses while a voice is read, and [resume] gives it back once the voice ends.
 */
object BackgroundMusicPlayer {

    @JvmStatic
    fun pause() {
        val context = AppContextProvider.getContext() ?: return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    @JvmStatic
    fun resume() {
        val context = AppContextProvider.getContext() ?: return
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(null)
    }
}
