package unnamed

import android.view.View

/** Sets a view's alpha, used to dim a feature image that is not available yet. */
object AlphaUtils {
    @JvmStatic
    fun setAlpha(view: View?, alpha: Float) {
        view?.alpha = alpha
    }
}
