package unnamed

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator

/** Kotlin form of [AnimatorExtKt.animateTranslationX], with its defaults (300 ms, linear). */
fun View.animateTranslationX(
    from: Float,
    to: Float,
    duration: Long = 300,
    interpolator: TimeInterpolator = LinearInterpolator(),
    onEnd: ((ObjectAnimator) -> Unit)? = null
): ObjectAnimator = AnimatorExtKt.animateTranslationX(this, from, to, duration, interpolator, onEnd)

/** Kotlin form of [AnimatorExtKt.animateTranslationY], with its defaults (300 ms, linear). */
fun View.translateY(
    from: Float,
    to: Float,
    duration: Long = 300,
    interpolator: TimeInterpolator = LinearInterpolator(),
    onEnd: ((ObjectAnimator) -> Unit)? = null
): ObjectAnimator = AnimatorExtKt.animateTranslationY(this, from, to, duration, interpolator, onEnd)
