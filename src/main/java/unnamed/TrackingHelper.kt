package unnamed

import android.animation.ValueAnimator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * Readies the screens' animations. Before a screen starts a ValueAnimator it calls one of the
 * no-argument members (track, record, beforeAnimation...): they set the animator duration scale
 * back to 1, so that the animation runs at its written speed even where the system scale was
 * changed (developer options, battery saver); a scale of 0 would jump every animation to its end
 * and skip the end listeners' timing the screens rely on. The members taking a Lottie view also
 * show that view before it plays.
 */
object TrackingHelper {

    private const val TAG = "TrackingHelper"

    private val setDurationScale by lazy {
        try {
            ValueAnimator::class.java.getDeclaredMethod("setDurationScale", Float::class.javaPrimitiveType)
                .apply { isAccessible = true }
        } catch (e: Exception) {
            Logger.warn(TAG, "no duration scale: $e")
            null
        }
    }

    /** Sets the animator duration scale to 1 unless it is 1 already. */
    @JvmStatic
    fun track() {
        if (ValueAnimator.getDurationScale() == 1f) {
            return
        }
        try {
            setDurationScale?.invoke(null, 1f)
        } catch (e: Exception) {
            Logger.warn(TAG, "duration scale unchanged: $e")
        }
    }

    @JvmStatic
    fun record() = track()

    @JvmStatic
    fun beforeAnimation() = track()

    @JvmStatic
    fun resetTracking() = track()

    @JvmStatic
    fun onCarAnimationStart() = track()

    @JvmStatic
    fun onPageShown() = track()

    /** Shows [view] and readies the animators before it plays. */
    @JvmStatic
    fun show(view: LottieAnimationView?) {
        track()
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun setupAnimation(view: LottieAnimationView?) = show(view)

    @JvmStatic
    fun trackAnimationView(view: LottieAnimationView?) = show(view)
}
