/*
 * Scrolls one line of text endlessly, as a marquee, by placing two identical TextViews side by
 * side (or stacked, for a vertical layout) and moving both with one linear ValueAnimator. setText
 * fills both copies, then waits for layout to take the animator's range from the first copy's
 * edges, and starts it if running is set. When a run ends on its own, the end callback fires and
 * the handler restarts the animator after restartDelay. cancel() and detaching drop that pending
 * restart. The canceled flag, set by cancel() or by the cancel listener, tells the end listener to
 * skip both the callback and the restart.
 */
package com.ralrelio.xiaodupi.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView

class MarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Optional callbacks run from the animator listener: the end one only after a run that was not
     * cancelled, the start one on every start.
     */
    private var onAnimationEnd: (() -> Unit)? = null
    private var onAnimationStart: (() -> Unit)? = null
    fun isCanceled(): Boolean = canceled
    /**
     * Set by cancel() and by the cancel listener, and cleared by the end listener once it has
     * consumed it.
     */
    private var canceled = false
    /**
     * Both values are in milliseconds: a full scroll takes 20 s, and the next one begins 2 s after
     * it ends.
     */
    private var animationDuration = 20_000L
    private var restartDelay = 2_000L

    private val textSize = 25f
    private val textColor = Color.parseColor("#A37456")

    /**
     * createTextView reads textSize and textColor, so those fields must stay declared above these
     * two.
     */
    private val firstText = createTextView()
    private val secondText = createTextView()

    /**
     * Read once at construction, so changing the orientation later does not switch the animated
     * axis.
     */
    private val horizontal = orientation == HORIZONTAL
    private val forward = true
    private val handler = Handler()
    private var running = true

    init {
        addView(firstText)
        addView(secondText)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending delayed restart so the animator is not started again after the view
        // leaves the window, and pauses a running animator until the view is attached again.
        handler.removeCallbacksAndMessages(null)
        animator.pause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.resume()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            // UNSPECIFIED specs let each copy takes its full text length instead of being
            // clipped to this view's size.
            childView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
    }

    fun setCanceled(canceled: Boolean) {
        this.canceled = canceled
    }

    fun setText(text: CharSequence?) {
        // Null and empty text both return here, leaving the previous text and animation as they
        // are.
        if (text?.isNullOrEmpty() ?: true) return
        firstText.text = text
        secondText.text = text
        // Posted so it runs after layout, when the first copy's edges are known. With left 0 and
        // right 500 the values run from 0 to 500, and at the end the second copy, laid out right
        // after the first, sits where the first began, so the restart looks seamless.
        firstText.post {
            if (horizontal) {
                if (forward)
                    animator.setFloatValues(firstText.left.toFloat(), firstText.right.toFloat())
                else
                    animator.setFloatValues(firstText.right.toFloat(), firstText.left.toFloat())
            } else {
                if (forward)
                    animator.setFloatValues(firstText.top.toFloat(), firstText.bottom.toFloat())
                else
                    animator.setFloatValues(firstText.bottom.toFloat(), firstText.top.toFloat())
            }
            if (running) start2()
        }
    }

    fun setRunning(run: Boolean): MarqueeView {
        this.running = run
        return this
    }

    fun setOnAnimationStart(onAnimationStart: () -> Unit): MarqueeView {
        this.onAnimationStart = onAnimationStart
        return this
    }

    fun start2() {
        animator.start()
    }

    fun restart() {
        // cancel() ends the run at once and the end listener clears the canceled flag, so start2
        // begins a normal run whose end will schedule the next restart.
        cancel()
        start2()
    }

    fun cancel() {
        canceled = true
        handler.removeCallbacksAndMessages(null)
        animator.end()
    }

    fun setOnAnimationEnd(onAnimationEnd: () -> Unit): MarqueeView {
        this.onAnimationEnd = onAnimationEnd
        return this
    }

    private fun createTextView(): TextView {
        val view = TextView(context)
        view.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, )
        view.setLines(1)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        view.setTextColor(textColor)
        return view
    }

    /**
     * Initialized after the init block and the other fields, so no earlier initializer may use it.
     */
    private val animator = createAnimator()

    private fun createAnimator(): ValueAnimator {
        val animator = ValueAnimator.ofFloat()
        animator.interpolator = LinearInterpolator()
        animator.duration = animationDuration
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            if (horizontal) {
                // Both copies move by the same negative offset, so they travel together toward the
                // start edge.
                firstText.translationX = -value
                secondText.translationX = -value
            } else {
                firstText.translationY = -value
                secondText.translationY = -value
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationCancel(animation: Animator?) {
                super.onAnimationCancel(animation)
                // A cancel is followed by an end notification, and this flag keeps that end from
                // restarting the marquee.
                setCanceled(true)
            }

            override fun onAnimationEnd(animation: Animator?) {
                // An end caused by cancel() only clears the flag and does not restart
                if (isCanceled()) {
                    setCanceled(false)
                    return
                }
                onAnimationEnd?.invoke()
                handler.postDelayed(
                    {
                        animator.start()
                    },
                    restartDelay,
                )
            }

            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                onAnimationStart?.invoke()
            }
        })
        return animator
    }

    fun setAnimationDuration(duration: Long?): MarqueeView {
        if (duration != null) {
            animationDuration = duration
            animator.setDuration(animationDuration)
        }
        return this
    }

    fun setRestartDelay(delay: Long?): MarqueeView {
        if (delay != null) {
            restartDelay = delay
        }
        return this
    }

}
