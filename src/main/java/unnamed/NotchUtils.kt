package unnamed

import android.content.Context
import android.view.View

/**
 * Notch (display cut-out) helpers over [ScreenUtils.notch]: a spacer above the content takes the
 * cut-out's height. [getNotchHeight] is the height last measured by [hasNotch].
 */
object NotchUtils {

    /** The helper itself, as Java callers reach it. */
    @JvmField
    val impl: NotchUtils = this

    private var notchHeight = 0

    fun hasNotch(context: Context): Boolean {
        notchHeight = ScreenUtils.notch.notchHeight(context)
        return notchHeight > 0
    }

    fun getNotchHeight(): Int = notchHeight

    fun adaptSpacer(spacer: View) = ScreenUtils.notch.adaptNotch(spacer)

    fun applySpacerMargin(spacer: View) = adaptSpacer(spacer)

    fun fitNotch(spacer: View) = adaptSpacer(spacer)
}
