package unnamed

import android.view.View

/**
 * Builds the guide that highlights one view with hints beside it: a tap on the highlight closes
 * the guide and runs the target's action; [setOnFinish] runs once the guide has closed.
 */
class GuideBuilder {

    private val config = GuideConfig().apply { fullingAlpha = 150 }
    private val hints = ArrayList<ViewFactory>()
    private var onTargetClick: (() -> Unit)? = null
    private var onFinish: (() -> Unit)? = null

    fun setTarget(view: View) = apply { config.targetView = view }

    fun setRadius(radius: Int) = apply { config.highTargetCorner = radius }

    /** Whether back may close the guide. */
    fun setCancelable(cancelable: Boolean) = apply { config.dismissible = cancelable }

    fun addHint(hint: GuideHintItem) = apply { hints.add(hint) }

    fun setOnTargetClick(action: () -> Unit) = apply { onTargetClick = action }

    fun setOnGuideClick(action: () -> Unit) = setOnTargetClick(action)

    fun setOnFinish(action: () -> Unit) = apply { onFinish = action }

    fun build(): GuideMaskManager {
        config.infoViews = hints
        val guide = GuideMaskManager()
        guide.setConfig(config)
        guide.setTargets(emptyList())
        guide.setOnMaskClick {
            guide.dismiss()
            onTargetClick?.invoke()
        }
        guide.setOnDismissEnd { onFinish?.invoke() }
        return guide
    }
}
