/*
 * Plays audio from a URL by downloading it on an IO thread and handing the resulting file to
 * AudioPlayer on the main thread. Playback state, callbacks and controls all go through
 * AudioPlayer, which is referenced statically, so every controller drives the same player. Each
 * controller's download subscriptions are added to one CompositeDisposable, the same instance
 * given to its AudioObserver, which is registered on the optional lifecycle. Companion helpers set
 * up the player and downloader and step the music stream volume.
 */
package com.ralrelio.common_watch.utils.audio

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import java.io.File
import kotlin.math.max
import kotlin.math.min
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AudioController private constructor(config: AudioConfig) : LifecycleObserver {

    /**
     * Receives each play() subscription and is the same instance handed to AudioObserver.
     */
    private val disposables = CompositeDisposable()

    private val audioObserver = AudioObserver(config, disposables)

    val currentPosition
        get() = AudioPlayer.currentPosition

    val isPlaying
        get() = AudioPlayer.isPlaying

    val isPaused
        get() = AudioPlayer.isPaused

    /**
     * With a null lifecycle the observer is never registered, so nothing ties this controller to
     * lifecycle events.
     */
    init {
        config.lifecycle?.apply {
            addObserver(audioObserver)
        }
    }

    /**
     * Sets the callback on the shared AudioPlayer, so it replaces any callback set earlier by this
     * or another controller.
     */
    fun setOnComplete(onComplete: () -> Unit) {
        AudioPlayer.onComplete = onComplete
    }

    fun setOnPlaying(onPlaying: (Boolean) -> Unit){
        AudioPlayer.onPlaying = onPlaying
    }

    /**
     * options is passed through to AudioFileLoader unchanged and may be null.
     */
    fun play(url: String, options: LoadOptions?) {
        // load the file in the background, then play it on the main thread
        Observable.create(AudioFileLoader(url, options))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<File> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // The file is stored on audioObserver before playback starts, then handed to
                // AudioPlayer and resumed.
                override fun onNext(t: File) {
                    audioObserver.audioFile = t
                    AudioPlayer.play(t, audioObserver)
                    AudioPlayer.play(t)
                    AudioPlayer.resume()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    fun resume() {
        AudioPlayer.resume()
    }

    fun pause() {
        AudioPlayer.pause()
    }

    fun stop() {
        AudioPlayer.stop()
    }

    /**
     * autoPlay is read only when build() runs, so set it before building; it defaults to false.
     */
    class Builder(private val lifecycle: Lifecycle?) {
        var autoPlay = false

        fun build(): AudioController {
            return AudioController(
                AudioConfig(lifecycle, autoPlay)
            )
        }
    }

    companion object {
        /**
         * Sets up AudioPlayer and AudioDownloader with the context, which play() relies on.
         */
        fun init(context: Context) {
            AudioPlayer.init(context)
            AudioDownloader.init(context)
        }

        /**
         * Steps down by a fifth of the stream maximum and floors at 0; with max 15 and current 9,
         * per is 3.0, number is 3.0, and the new volume is (3 - 1) * 3 = 6.
         */
        fun volumeDown(context: Context) {
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val curVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
            val per = maxVolume * 0.2
            val number = (curVolume / per).let { if (it < 0) 0.0 else it }
            val volume = ((number - 1) * per).toInt()
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, max(volume, 0), 0)
        }

        /**
         * Mirror of volumeDown capped at the maximum; with max 15 and current 14, per is 3.0,
         * number is about 4.67, and (number + 1) * per is about 17, so 15 is set.
         */
        fun volumeUp(context: Context) {
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val curVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
            val per = maxVolume * 0.2
            val number = (curVolume / per).let { if (it < 0) 0.0 else it }
            val volume = ((number + 1) * per).toInt()
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, min(volume, maxVolume), 0)
        }
    }
}
