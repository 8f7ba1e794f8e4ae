@file:JvmName("ViewFades")

package unnamed

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator

/**
 * Kotlin forms of the fades in [AnimatorExtKt]: the animator starts at once and is returned;
 * [withAction] gets it first (to add a listener, say).
 */
fun android.view.View.fadeIn(
    duration: Long = 300,
    interpolator: TimeInterpolator = LinearInterpolator(),
    withAction: ((ObjectAnimator) -> Unit)? = null
): ObjectAnimator = AnimatorExtKt.fadeIn(this, duration, interpolator, withAction)

fun android.view.View.fadeOut(
    duration: Long = 300,
    interpolator: TimeInterpolator = LinearInterpolator(),
    withAction: ((ObjectAnimator) -> Unit)? = null
): ObjectAnimator = AnimatorExtKt.fadeOut(this, duration, interpolator, withAction)

/** dp to px with the app's display density. */
fun dp2px(dp: Float): Float = DensityUtil.dpToPxFloat(dp)
