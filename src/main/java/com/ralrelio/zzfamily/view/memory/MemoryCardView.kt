/*
 * Shows one memory card that flips between an image face and a text face, or switches into a
 * question panel, and links card audio and a floating decoration to it. Callers fill it with
 * setCardInfo or setQuestion, and each of these sets displayState through setState. onCardShown
 * and onCardHidden then start or stop the float animation, the name fade and speech, and skip the
 * card parts in question mode. A tap on the card runs flipCard, which turns the card edge-on,
 * swaps the visible face using contentShown, turns it back and, after a flip to the text face, may
 * start the card's voice. floatAnimator is shared by the float methods and that voice check.
 */
package com.ralrelio.zzfamily.view.memory

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.airbnb.lottie.LottieAnimationView
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.memory.MemoryCardInfo
import com.ralrelio.zzfamily.model.memory.MemoryQuestionInfo

import unnamed.ClickGuard as ClickUtils
import unnamed.DensityUtil
import unnamed.ClickDebouncer
import unnamed.ImageLoader
import unnamed.Rotate3dAnimation
import unnamed.ScreenUtils
import unnamed.SpeechUtils
import unnamed.TextViewUtils
import unnamed.ToastHelper
import unnamed.TrackingHelper

class MemoryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * These are the two values setState handles; any other value is still stored in displayState
     * but changes no visibility.
     */
    companion object {
        private const val STATE_CARD = 0
        private const val STATE_QUESTION = 1
    }

    /**
     * Set only by setCardInfo, and read for voice URLs and to mark the card learned; while it is
     * null every voice check sees an empty voice.
     */
    private var cardInfo: MemoryCardInfo? = null
    private var onFlipListener: (() -> Unit)? = null
    /**
     * Public so callers can see whether a flip is in progress; it becomes true when the first
     * half-turn starts and false when the second half-turn ends.
     */
    var isFlipping = false
    private var floatAnimator: ObjectAnimator? = null

    /**
     * Drives the early returns in onCardShown, onCardHidden and onCardClick, and changes only
     * through setState.
     */
    private var displayState = STATE_CARD

    init {
        // Attaching the layout to this view lets every findViewById below resolve its children
        // directly.
        LayoutInflater.from(context).inflate(R.layout.memory_card_view, this, true)
        findViewById<ConstraintLayout>(R.id.clCard).setOnClickListener {
            // A tap is dropped when either guard reports a repeated click, so rapid taps do not
            // start overlapping flips.
            if (ClickUtils.onClick(it) || ClickDebouncer.isRapidClick()) {
                return@setOnClickListener
            }
            onCardClick()
        }

        findViewById<ImageView>(R.id.ivVoice).setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }

            // The loading toast does not return, so the pause, resume and play chain below still
            // runs after it.
            if (SpeechUtils.getInstance().isLoading()) {
                ToastHelper.instance.show("正在加载音频")
            }
            // The checks run in order: a playing clip pauses, a paused clip resumes, a card with
            // no voice shows a toast, and otherwise the card's voice starts playing.
            if (SpeechUtils.getInstance().isPlaying()) {
                SpeechUtils.getInstance().pause()
                updateVoiceIcon(false)
            } else if (SpeechUtils.getInstance().isPaused()) {
                SpeechUtils.getInstance().resume()
                updateVoiceIcon(true)
            } else if (cardInfo?.voice.isNullOrEmpty()) {
                ToastHelper.instance.show("这个记忆卡暂时没有语音哦")
            } else {
                SpeechUtils.getInstance().play(cardInfo?.voice)
            }
        }

        // On small screens the name text is scaled to 0.8 of its size, once, at construction.
        if (ScreenUtils.isSmallScreen()) {
            val tvName = findViewById<TextView>(R.id.tvName)
            TextViewUtils.scaleTextSize(tvName, 0.8f)
        }
    }

    /**
     * Card mode shows the image face with ivCardBg hidden. Question mode hides every card part and
     * removes tvName from the layout with GONE.
     */
    fun setState(state: Int) {
        displayState = state
        when (state) {
            STATE_CARD -> {
                findViewById<ConstraintLayout>(R.id.clCard).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivCard).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivCardBg).visibility = View.INVISIBLE
                findViewById<Group>(R.id.groupContent).visibility = View.VISIBLE
                findViewById<Group>(R.id.groupQuestion).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
            }
            STATE_QUESTION -> {
                findViewById<ConstraintLayout>(R.id.clCard).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivCard).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivCardBg).visibility = View.INVISIBLE
                findViewById<Group>(R.id.groupContent).visibility = View.INVISIBLE
                findViewById<Group>(R.id.groupQuestion).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvName).visibility = View.GONE
            }
        }
    }

    /**
     * True while the image face is up. flipCard toggles it at the edge-on midpoint, and
     * setCardInfo and setQuestion reset it to true.
     */
    private var contentShown = true

    fun flipCard(cardView: View) {
        TrackingHelper.track()
        // The pivot is the card's centre; a 300x400 px card turns about (150, 200).
        val centerX = cardView.width / 2F
        val centerY = cardView.height / 2F
        findViewById<LottieAnimationView>(R.id.lottieUfo)?.playAnimation()
        // The first half turns from 0 to 90 degrees, so the card is edge-on when the faces are
        // swapped. The second half runs from 270 to 360 degrees, bringing the card back to flat.
        val frontAnimation = Rotate3dAnimation(context, 0f, 90f, centerX, centerY, 0f, false)
        frontAnimation.duration = 250L
        // fillAfter holds the 90-degree pose after the first half ends, until backAnimation takes
        // over.
        frontAnimation.fillAfter = true
        frontAnimation.interpolator = AccelerateInterpolator()
        val backAnimation = Rotate3dAnimation(context, 270f, 360f, centerX, centerY, 0f, true)
        backAnimation.duration = 250L
        backAnimation.fillAfter = true
        backAnimation.interpolator = DecelerateInterpolator()
        // onAnimationStart fires when the animation first draws, so a listener set just after
        // startAnimation still gets it.
        cardView.startAnimation(frontAnimation)
        frontAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // While contentShown is true, the image face is replaced by the background and the
                // text group; otherwise the image face comes back.
                if (contentShown) {
                    findViewById<ImageView>(R.id.ivCard)?.visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.ivCardBg)?.visibility = View.VISIBLE
                    findViewById<Group>(R.id.groupContent)?.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivCard)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivCardBg)?.visibility = View.INVISIBLE
                    findViewById<Group>(R.id.groupContent)?.visibility = View.INVISIBLE
                }
                contentShown = !contentShown
                // Every flip, in either direction, marks the card as learned.
                cardInfo?.hasLearn = true
                // The second half starts from the first half's end callback, so the two halves run
                // one after the other, 500 ms in all.
                cardView.startAnimation(backAnimation)
            }

            override fun onAnimationStart(animation: Animation?) {
                isFlipping = true
            }
        })
        backAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                isFlipping = false
                // Once the image side is showing again, play the card's voice unless it is already playing
                if (!contentShown) {
                    // Nothing restarts when this card's voice URL is already playing; a card
                    // without a voice only shows a toast.
                    if (!SpeechUtils.getInstance().isPlayingUrl(cardInfo?.voice)) {
                        if (cardInfo?.voice.isNullOrEmpty()) {
                            ToastHelper.instance.show("这个记忆卡暂时没有语音哦")
                            return
                        }
                        // A paused clip stays paused. If a float animator exists but is not
                        // running, as after cancelFloatAnimation, the voice is not started; with
                        // no animator at all it plays.
                        if (!SpeechUtils.getInstance().isPaused()) {
                            floatAnimator?.let {
                                if (it.isRunning.not()) {
                                    return
                                }
                            }
                            SpeechUtils.getInstance().play(cardInfo?.voice)
                        }
                    }
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }

    /**
     * Returns early when an AnimationDrawable is already shown, so the running animation is not
     * restarted; the other branch stops that animation before showing the static icon.
     */
    fun updateVoiceIcon(playing: Boolean) {
        if (playing) {
            if (findViewById<ImageView>(R.id.ivVoice)?.drawable is AnimationDrawable) {
                return
            }
            findViewById<ImageView>(R.id.ivVoice)
                .setImageDrawable(resources.getDrawable(R.drawable.voice_playing))
            (findViewById<ImageView>(R.id.ivVoice)?.drawable as? AnimationDrawable)?.start()
        } else {
            if (findViewById<ImageView>(R.id.ivVoice)?.drawable is AnimationDrawable) {
                (findViewById<ImageView>(R.id.ivVoice)?.drawable as AnimationDrawable).stop()
            }
            findViewById<ImageView>(R.id.ivVoice).setImageResource(R.drawable.btn_3he1_bofang)
        }
    }

    /**
     * Alpha always starts from the opposite end, 0 to 1 when showing and 1 to 0 when hiding, over
     * 200 ms, even if tvName already has the target alpha.
     */
    fun fadeName(show: Boolean) {
        val from = if (show) 0f else 1f
        val to = if (show) 1f else 0f
        TrackingHelper.track()
        val animator = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvName), "alpha", from, to).apply {
            duration = 200L
        }
        animator.start()
    }

    /**
     * The float animation starts in both modes. Question mode then stops any speech, while card
     * mode fades the name in and speaks it.
     */
    fun onCardShown() {
        startFloatAnimation()
        if (displayState == STATE_QUESTION) {
            SpeechUtils.getInstance().stop()
            return
        }
        fadeName(true)
        playNameVoice()
    }

    /**
     * Plays the Lottie decoration once and stops the float animation in both modes. Only card mode
     * also fades the name out and stops speech.
     */
    fun onCardHidden() {
        findViewById<LottieAnimationView>(R.id.lottieUfo)?.playAnimation()

        cancelFloatAnimation()
        if (displayState == STATE_QUESTION) {
            return
        }
        fadeName(false)
        stopVoice()
    }

    /**
     * Taps are ignored in question mode. The flip listener is called right after the flip starts,
     * not when it finishes.
     */
    fun onCardClick() {
        if (displayState == STATE_QUESTION) {
            return
        }
        flipCard(findViewById(R.id.clCard))
        onFlipListener?.invoke()
    }

    fun getCardBottom(): Int {
        return findViewById<ConstraintLayout>(R.id.clCard).bottom
    }

    fun getHintLocation(): Int {
        // The offset view's bottom minus DensityUtil.dpToPx(40f); if that returns 120 and the
        // bottom is 800, the result is 680.
        return findViewById<View>(R.id.viewOffset).bottom - DensityUtil.dpToPx(40f)
    }

    fun startFloatAnimation() {
        TrackingHelper.track()
        // Each call builds a new animator that bobs the decoration container forever, moving
        // translationY 0 to 4 dp and back to 0 every 1.5 s with linear timing. It replaces
        // floatAnimator.
        floatAnimator =
            ObjectAnimator.ofFloat(
                findViewById<ConstraintLayout>(R.id.clUfo),
                "translationY",
                DensityUtil.dpToPx(0f).toFloat(), DensityUtil.dpToPx(4f).toFloat(), DensityUtil.dpToPx(0f).toFloat()
            ).apply {
                duration = 1500L
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        floatAnimator?.start()
    }

    fun playNameVoice() {
        // With no bound card, this passes a null URL to SpeechUtils.
        SpeechUtils.getInstance().play(cardInfo?.nameVoice)
    }

    fun stopVoice() {
        SpeechUtils.getInstance().stop()
    }

    fun cancelFloatAnimation() {
        floatAnimator?.cancel()
    }

    fun setCardInfo(info: MemoryCardInfo?) {
        // Null info is ignored, and the previous card stays in place.
        info ?: return
        setState(STATE_CARD)
        contentShown = true
        cardInfo = info
        // Overrides the VISIBLE that setState just gave groupContent, so a new card starts on its
        // image face with contentShown true.
        findViewById<Group>(R.id.groupContent).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvName).text = info.name
        findViewById<TextView>(R.id.tvTitle).text = info.name
        findViewById<TextView>(R.id.tvContent).text = info.content

        try {
            // Missing colours fall back to defaults. A malformed string makes parseColor throw; it
            // is caught, so the images still load, but when the title colour fails the content
            // colour line is skipped.
            findViewById<TextView>(R.id.tvTitle).setTextColor(Color.parseColor(info.nameColor ?: "#6F3B1D"))
            findViewById<TextView>(R.id.tvContent).setTextColor(Color.parseColor(info.contentColor ?: "#995F4B"))
        } catch (e: Exception){
            e.printStackTrace()
        }

        // The background and image loads fill the two faces that flipCard swaps between.
        ImageLoader.with(context)
            .load(info.bgImage)
            .into(findViewById<ImageView>(R.id.ivCardBg))
        ImageLoader.with(context)
            .load(info.image)
            .into(findViewById<ImageView>(R.id.ivCard))
    }

    fun setOnFlipListener(flipListener: () -> Unit) {
        onFlipListener = flipListener
    }

    fun setQuestion(info: MemoryQuestionInfo?) {
        info ?: return
        setState(STATE_QUESTION)
        // Resetting contentShown means the next card-mode flip starts from the image face.
        contentShown = true
        // Only type "text" shows desc in tvQuestion and hides ivQuestion; every other type hides
        // tvQuestion and loads info.image instead.
        if (info.type == "text") {
            findViewById<ImageView>(R.id.ivQuestion).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvQuestion).text = info.desc
            try {
                // A missing textColor falls back to a default, and a parse failure is caught after
                // the text has already been set.
                findViewById<TextView>(R.id.tvQuestion).setTextColor(Color.parseColor(info.textColor ?: "#6F3B1D"))
            } catch (e: Exception){
                e.printStackTrace()
            }
        } else {
            findViewById<TextView>(R.id.tvQuestion).visibility = View.INVISIBLE
            val request = ImageLoader.with(context)
                .load(info.image)
            // The placeholder is set on the request before into(), so it shows while the question
            // image loads.
            request.placeholder(R.drawable.img_3he1_wangluozhanweitu2)
            request.into(findViewById<ImageView>(R.id.ivQuestion))
        }
        val bgRequest = ImageLoader.with(context)
            .load(info.bgImage)
        // The background gets its own placeholder in the same way, for every question type.
        bgRequest.placeholder(R.drawable.img_3he1_datiban_di)
        bgRequest.into(findViewById<ImageView>(R.id.ivQuestionBg))
    }
}
