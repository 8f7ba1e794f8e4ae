/*
 * Shows gift images that either rise or drop inside this layout, then fade out and are removed.
 * The layout's own position and size are read once after layout and stored as bounds, with 50dp
 * cut from each horizontal side. showGift picks a random spot from those bounds, loads the image,
 * and only on a successful load adds an ImageView and starts animateRise or animateDrop.
 * showMultipleHpView feeds a list through a flow with a 300ms pause per item. The animator fields
 * keep only the most recently started ones, and cancelAnimations stops those along with the
 * coroutine scope.
 */
package com.ralrelio.zzfamily.view.fallingGiftView

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.DensityUtil
import unnamed.ImageLoadListener
import unnamed.ImageLoader

class FallingGiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Bounds in parent coordinates, written by setBounds; left and right are stored already inset
     * by 50dp.
     */
    private var left = 0
    private var right = 0
    private var top = 0
    private var bottom = 0

    /**
     * Each animator field is overwritten every time its animation starts, so cancelAnimations can
     * reach only the latest gift of each kind.
     */
    private var riseMoveAnimator: ObjectAnimator? = null
    private var riseFadeAnimator: ObjectAnimator? = null
    private var riseAnimatorSet: AnimatorSet? = null

    private var floatMoveAnimator: ObjectAnimator? = null
    private var floatFadeAnimator: ObjectAnimator? = null
    private var floatAnimatorSet: AnimatorSet? = null

    private var dropMoveAnimator: ObjectAnimator? = null
    private var dropFadeAnimator: ObjectAnimator? = null
    private var dropAnimatorSet: AnimatorSet? = null

    /**
     * Main-dispatcher scope used by showMultipleHpView, so showGift and its view changes run on
     * the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        setup(context)
    }

    /**
     * The scope is cancelled first, which stops queued gifts from showMultipleHpView. A started
     * AnimatorSet that is cancelled also reports onAnimationEnd, which removes its gift view.
     */
    fun cancelAnimations() {
        scope.cancel()
        riseMoveAnimator?.let { it.cancel() }
        riseFadeAnimator?.let { it.cancel() }
        riseAnimatorSet?.let { it.cancel() }
        floatMoveAnimator?.let { it.cancel() }
        floatFadeAnimator?.let { it.cancel() }
        floatAnimatorSet?.let { it.cancel() }
        dropMoveAnimator?.let { it.cancel() }
        dropFadeAnimator?.let { it.cancel() }
        dropAnimatorSet?.let { it.cancel() }
    }

    /**
     * Example: with x = 0, width = 1080px and 3px per dp, left becomes 150 and right becomes 930.
     */
    fun setBounds(left: Int, right: Int, top: Int, bottom: Int) {
        this.left = left + DensityUtil.dpToPx(50f)
        this.right = right - DensityUtil.dpToPx(50f)
        this.top = top
        this.bottom = bottom
    }

    /**
     * translationY moves up by 100dp over 2000ms linearly. The alpha fade starts at 2000ms and
     * lasts 1000ms, so the view rises fully visible and then fades in place, finishing at 3s.
     */
    private fun animateRise(endY: Int, giftImageView: ImageView) {

        riseMoveAnimator = ObjectAnimator.ofFloat(
            giftImageView, "translationY",
            endY.toFloat(), (endY - DensityUtil.dpToPx(100f)).toFloat()
        )
        riseMoveAnimator?.let {
            it.setDuration(2000)
            it.interpolator = LinearInterpolator()
        }

        riseFadeAnimator = ObjectAnimator.ofFloat(giftImageView, "alpha", 1f, 0f)
        riseFadeAnimator?.let {
            it.setDuration(1000)
            it.startDelay = 2000
            it.interpolator = AccelerateDecelerateInterpolator()
        }

        riseAnimatorSet = AnimatorSet()
        riseAnimatorSet?.let {
            it.playTogether(riseMoveAnimator, riseFadeAnimator)
            // setTarget passes the same ImageView to both child animators.
            it.setTarget(giftImageView)
            it.start()
        }

        // The listener is added after start(), but it still receives the end callback because the
        // set runs asynchronously.
        riseAnimatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                removeView(giftImageView)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * This mirrors animateRise. The view moves down 100dp to endY, and the single-value alpha
     * animator fades from the view's current alpha to 0 after the move.
     */
    private fun animateDrop(endY: Int, giftImageView: ImageView) {

        dropMoveAnimator = ObjectAnimator.ofFloat(
            giftImageView, "translationY",
            endY - DensityUtil.dpToPx(100f).toFloat(), endY.toFloat()
        )
        dropMoveAnimator?.let {
            it.setDuration(2000)
            it.interpolator = LinearInterpolator()
        }

        dropFadeAnimator = ObjectAnimator.ofFloat(giftImageView, "alpha", 0f)
        dropFadeAnimator?.let {
            it.setDuration(1000)
            it.startDelay = 2000
            it.interpolator = AccelerateDecelerateInterpolator()
        }

        dropAnimatorSet = AnimatorSet().also {
            it.playTogether(dropMoveAnimator, dropFadeAnimator)
                it.setTarget(giftImageView)
                it.start()
        }

        dropAnimatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                removeView(giftImageView)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    /**
     * Turning clipping off lets gifts be drawn past this view's edges while they move.
     */
    fun setup(context: Context) {
        clipToPadding = false
        clipChildren = false

        // Bounds are only known once the view has been laid out
        post {
            // x and y are this view's position in its parent, so the bounds are in the parent's
            // coordinates.
            val absX = x.toInt()
            val absY = y.toInt()
            setBounds(absX, absX + width, absY, absY + height)
        }
    }

    fun showGift(
        gift: GiftModel
    ) {
        // Only the exact string "up" rises; every other type, including an empty one, drops.
        if (gift.type != "up") {
            // Starts in the upper half and drops down
            val randomX = (Math.random() * (right - left)).toInt()
            val range = (bottom - top) / 2
            // The range is the upper half plus 50dp. With a height of 1800px at 3px per dp,
            // randomY falls in [150, 1050).
            val randomY = (Math.random() * range).toInt() + DensityUtil.dpToPx(50f)

            val giftImageView = ImageView(context)
            val loader = ImageLoader.with(context).load(gift.url).also {
                it.setListener(object : ImageLoadListener {
                    // On failure the gift is never added or animated.
                    override fun onLoadFailed() {
                    }

                    override fun onResourceReady(drawable: Drawable, imageUrl: String) {
                        giftImageView.setImageDrawable(drawable)
                        // addView runs before the size is set so that the view has generated
                        // layout params. Reassigning them afterwards makes the 100dp size take
                        // effect.
                        addView(giftImageView)
                        giftImageView.layoutParams = giftImageView.layoutParams.also { it ->
                            it.width = DensityUtil.dpToPx(100f)
                            it.height = DensityUtil.dpToPx(100f)
                        }
                        giftImageView.x = randomX.toFloat()
                        giftImageView.y = randomY.toFloat()
                        animateDrop(randomY, giftImageView)
                    }
                })
            }

            loader.start()
        } else {
            val randomX = (Math.random() * (right - left)).toInt()
            val range = bottom - top
            // A rising gift can start anywhere in the full height and then move up 100dp from
            // there.
            val randomY = (Math.random() * range).toInt()

            val giftImageView = ImageView(context)
            val loader = ImageLoader.with(context).load(gift.url).also {
                it.setListener(object : ImageLoadListener {
                    override fun onLoadFailed() {
                    }

                    override fun onResourceReady(drawable: Drawable, imageUrl: String) {
                        giftImageView.setImageDrawable(drawable)
                        addView(giftImageView)
                        giftImageView.layoutParams = giftImageView.layoutParams.also { it ->
                            it.width = DensityUtil.dpToPx(100f)
                            it.height = DensityUtil.dpToPx(100f)
                        }
                        giftImageView.x = randomX.toFloat()
                        giftImageView.y = randomY.toFloat()
                        animateRise(randomY, giftImageView)
                    }
                })
            }

            loader.start()
        }
    }

    /**
     * onEach waits 300ms before each item on the IO dispatcher, while collect runs showGift on
     * Main. The nth gift begins loading at about n × 300ms.
     */
    fun showMultipleHpView(addHps: List<GiftModel>) {

        scope.launch {
            addHps.asFlow().onEach {
                delay(300)
            }.flowOn(Dispatchers.IO)
                .collect { addHp ->
                    showGift(addHp)
                }
        }
    }

    companion object
}
