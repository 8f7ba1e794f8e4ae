package unnamed

import android.view.View

/**
 * Builds a guide overlay that highlights one view: the mask's alpha, the cut-out's corner radius and
 * shape, whether back closes it and whether a tap does.
 */
class GuideListeners {

    private val config = GuideConfig()

    fun setTarget(view: View) = apply { config.targetView = view }

    fun setAlpha(alpha: Int) = apply { config.fullingAlpha = alpha }

    fun setCornerRadius(radius: Int) = apply { config.highTargetCorner = radius }

    fun setCancelable(cancelable: Boolean) = apply { config.dismissible = cancelable }

    fun setDismissOnClick(dismiss: Boolean) = apply { config.dismissOnTouch = dismiss }

    fun setStyle(style: Int) = apply { config.highTargetGraphStyle = style }

    fun build(): GuideMaskManager = GuideMaskManager().apply {
        setConfig(config)
        setTargets(emptyList())
    }
}
