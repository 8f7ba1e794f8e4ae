/*
 * Shows one memory card's title and text, plays its voice clip and scrolls the text in step with
 * playback. The dialog is its own LifecycleOwner, and the AudioController built in onCreate is
 * tied to it: the state is raised to RESUMED on create and lowered to DESTROYED on dismiss.
 * startPlayback and pausePlayback drive the controller and the play icon. The controller's playing
 * callback starts or cancels a ValueAnimator that scrolls over the time left in the clip. A touch
 * on the scroll view cancels that animator, and download progress from the play callbacks appears
 * in a VoiceDownloadDialog.
 */
package com.ralrelio.xiaodupi.main.memoryCard

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ralrelio.common_watch.utils.audio.AudioController
import com.ralrelio.common_watch.utils.audio.AudioPlayer
import com.ralrelio.common_watch.view.CommonButton
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.base.BaseDialog
import com.ralrelio.xiaodupi.model.memoryCard.CardDetail
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog
import com.ralrelio.common_watch.utils.audio.LoadOptions as AudioCallback
import unnamed.ClickGuard as ClickUtils
import unnamed.DrawableRes
import unnamed.ViewIdResources as IdRes
import unnamed.LayoutRes
import unnamed.ToastHelper as ToastUtils

class MemoryCardDialog(context: Context, val data: CardDetail) : BaseDialog(context),
    LifecycleOwner, View.OnTouchListener {

    private lateinit var mAudioController: AudioController
    /**
     * Returned by getLifecycle; its states are only changed by hand in onCreate and onDismiss.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Created on the first download start or progress callback and reused; it is dismissed on
     * completion, on error or when this dialog closes.
     */
    private var downloadDialog: VoiceDownloadDialog? = null

    override fun getLifecycle() = lifecycleRegistry

    override fun isSwipeBackEnabled() = true

    override fun getLayoutId() = LayoutRes.dialog_memory_card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The controller below is built on this lifecycle, so it starts out with the owner already
        // RESUMED.
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED

        mAudioController = AudioController.Builder(lifecycle).build()

        val btnConfirm = findViewById<CommonButton>(IdRes.cbConfirm)
        btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A true result from ClickUtils.onClick drops this click.
                if (ClickUtils.onClick(v)) {
                    return
                }
                dismiss()
            }
        })

        val tvTitle = findViewById<TextView>(IdRes.tvTitle)
        tvTitle.text = data.name
        val tvContent = findViewById<TextView>(IdRes.tvContent)
        // The leading spaces indent the first line of the card text.
        tvContent.text = "      ${data.content}"

        val animationDrawable =
            ContextCompat.getDrawable(context, DrawableRes.voice_play) as AnimationDrawable

        val sbPlay = findViewById<SoundButton>(IdRes.sbPlay)
        sbPlay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtils.onClick(v)) {
                    return
                }
                togglePlayback()
            }
        })

        // When the clip ends, the button goes back to its still icon.
        mAudioController.setOnComplete {
            sbPlay.setSBImageResource(DrawableRes.yuyin_0)
        }

        val scrollView = findViewById<ScrollView>(IdRes.scrollView)
        val clContent = findViewById<ConstraintLayout>(IdRes.clContent)

        // Sends touches to onTouch, which stops the auto-scroll.
        scrollView.setOnTouchListener(this)

        // A false value cancels any running scroll, and a true one schedules a new scroll
        // animation.
        mAudioController.setOnPlaying {
            if (!it) {
                animator?.cancel()
                return@setOnPlaying
            }
            // Posted to the view's queue so the heights are read after layout.
            clContent.post(object : Runnable {
                override fun run() {

                    val contentHeight = clContent.getHeight()
                    val scrollViewHeight = scrollView.height
                    // diff is how far the text can scroll: 900 px of content in a 600 px scroll
                    // view gives 300.
                    val diff = contentHeight - scrollViewHeight
                    if (diff <= 0) {
                        //剧情太短，无需滑动
                        return
                    }
                    animator = ValueAnimator.ofFloat(0.0f, diff.toFloat())
                    // ValueAnimator reads this value as milliseconds: the time left of the clip.
                    animator?.duration = (AudioPlayer.duration - mAudioController.currentPosition).toLong()
                    // Linear timing keeps the scroll rate even: 300 px over 40000 ms left in the
                    // clip moves 7.5 px a second.
                    animator?.interpolator = LinearInterpolator()
                    animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animation: ValueAnimator) {
                            val scrollY = scrollView.scaleY
                            val translationY = animation.animatedValue as Float
                            if (translationY >= 0) {
                                scrollView.smoothScrollTo(0, (scrollY + translationY).toInt())
                            }
                        }
                    })
                    animator?.start()
                }

            })
        }

        startPlayback()
    }


    override fun onDismiss(dialog: DialogInterface?) {
        // Steps the registry down to DESTROYED before the cleanup below, so observers on this
        // lifecycle see the dialog end.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED

        downloadDialog?.dismiss()
        animator?.cancel()
        // Stops the audio and resets the icon so nothing keeps playing after the dialog closes.
        mAudioController.stop()
        updatePlayIcon(false)
        super.onDismiss(dialog)
    }

    /**
     * The current auto-scroll; it is replaced on each true playing callback and cancelled on
     * touch, on a false playing callback or on dismiss.
     */
    private var animator: ValueAnimator? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (animator?.isStarted == true) {
            animator?.cancel()
        }
        // Returning false leaves the touch to the ScrollView, so manual scrolling still works once
        // the animator is stopped.
        return false
    }

    private fun togglePlayback() {
        // Pauses when playing; otherwise startPlayback either resumes a paused clip or starts a
        // new one.
        if (mAudioController.isPlaying) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    private fun pausePlayback() {
        mAudioController.pause()
        updatePlayIcon(false)
    }

    private fun startPlayback() {
        // A card with no voice only shows a toast and leaves the icon unchanged.
        if (data.voice.isNullOrEmpty()) {
            ToastUtils.show("没有语音")
            return
        }
        // There are three cases: a paused clip resumes from its position, a playing clip is left
        // alone, and otherwise data.voice is loaded and played with download callbacks.
        if (mAudioController.isPaused) {
            mAudioController.resume()
        } else if (mAudioController.isPlaying) {
            return
        } else {
            mAudioController.play(data.voice, object : AudioCallback {
                override fun onProgress(progress: Int) {
                    // Every callback posts its UI work to the main looper, so the download dialog
                    // and icon are only touched on the main thread.
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            if (downloadDialog == null) {
                                downloadDialog = VoiceDownloadDialog(context)
                            }
                            // Progress is scaled from a percentage to a fraction: 45 becomes 0.45.
                            downloadDialog?.updateProgress(progress / 100f)
                        }
                    })
                }

                override fun onComplete(filePath: String?) {
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            downloadDialog?.dismiss()
                        }
                    })
                }

                override fun onError(error: String?) {
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            downloadDialog?.dismiss()
                            if (!error.isNullOrEmpty()) {
                                ToastUtils.show(error)
                            }
                            // Puts the icon back to still, undoing the playing icon set after play
                            // returned.
                            updatePlayIcon(false)
                        }
                    })
                }

                override fun onStart() {
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            if (downloadDialog == null) {
                                downloadDialog = VoiceDownloadDialog(context)
                            }
                            downloadDialog?.show()
                        }
                    })
                }
            })
        }
        // This is reached after a resume or a new play. The playing branch returns before it.
        updatePlayIcon(true)
    }

    private fun updatePlayIcon(start: Boolean) {
        // Looked up again on each call, since the button is only held as a local in onCreate.
        val sbPlay = findViewById<SoundButton>(IdRes.sbPlay)
        if (start) {
            // A new AnimationDrawable is fetched and started each time the icon switches to
            // playing.
            val animationDrawable =
                ContextCompat.getDrawable(context, DrawableRes.voice_play) as AnimationDrawable
            sbPlay.setSBImageDrawable(animationDrawable)
            animationDrawable.start()
        } else {
            (sbPlay.getSBBackgroundDrawable() as? AnimationDrawable)?.stop()
            sbPlay.setSBImageResource(DrawableRes.yuyin_0)
        }
    }
}
