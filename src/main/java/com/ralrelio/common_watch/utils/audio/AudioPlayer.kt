package com.ralrelio.common_watch.utils.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import unnamed.SeekTarget
import java.io.File

/**
 * The one audio player all controllers share: it plays one local file at a time, reports
 * playing/paused changes and completion, and hands the last position to the file's seek target
 * when playback stops, so the page can resume there.
 */
object AudioPlayer {

    private var context: Context? = null
    private var player: MediaPlayer? = null

    /** The file loaded now, or null. */
    @JvmStatic
    var currentFile: File? = null
        private set

    /** Who takes the position when playback stops. */
    @JvmStatic
    var audioObserver: SeekTarget? = null

    @JvmStatic
    var onComplete: (() -> Unit)? = null

    @JvmStatic
    var onPlaying: ((Boolean) -> Unit)? = null

    @JvmStatic
    var isPaused = false
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    val isPlaying: Boolean
        get() = player?.isPlaying == true

    /** Milliseconds into the current file. */
    @JvmStatic
    val currentPosition: Int
        get() = player?.currentPosition ?: 0

    /** Milliseconds the current file lasts. */
    @JvmStatic
    val duration: Int
        get() = player?.duration ?: 0

    /** Loads [file] without starting it. */
    @JvmStatic
    fun setAudioFile(file: File) {
        release()
        val mp = MediaPlayer()
        mp.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
        try {
            mp.setDataSource(file.path)
            mp.setOnCompletionListener {
                isPaused = false
                onPlaying?.invoke(false)
                onComplete?.invoke()
            }
            mp.prepare()
        } catch (e: Throwable) {
            mp.release()
            throw e
        }
        player = mp
        currentFile = file
        isPaused = false
    }

    /** Loads [file] (unless it is the current one) for [seekTarget] and starts it. */
    @JvmStatic
    fun play(file: File, seekTarget: SeekTarget?) {
        audioObserver = seekTarget
        play(file)
    }

    @JvmStatic
    fun play(file: File) {
        if (file != currentFile || player == null) {
            setAudioFile(file)
        }
        start()
    }

    @JvmStatic
    fun start() {
        val mp = player ?: return
        if (!mp.isPlaying) {
            mp.start()
            isPaused = false
            onPlaying?.invoke(true)
        }
    }

    @JvmStatic
    fun resume() = start()

    @JvmStatic
    fun pause() {
        val mp = player ?: return
        if (mp.isPlaying) {
            mp.pause()
            isPaused = true
            audioObserver?.setSeekPosition(mp.currentPosition.toLong())
            onPlaying?.invoke(false)
        }
    }

    /** Stops playback; the position is kept for the seek target. */
    @JvmStatic
    fun stop() {
        val mp = player ?: return
        val wasPlaying = mp.isPlaying
        audioObserver?.setSeekPosition(mp.currentPosition.toLong())
        isPaused = false
        if (wasPlaying) {
            mp.pause()
            onPlaying?.invoke(false)
        }
    }

    @JvmStatic
    fun seekTo(position: Long) {
        player?.seekTo(position.toInt())
    }

    private fun release() {
        player?.release()
        player = null
        currentFile = null
    }
}
