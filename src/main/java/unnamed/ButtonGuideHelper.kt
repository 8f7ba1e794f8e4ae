package unnamed

import android.view.View

/** The guide that points at one button: the screen dims around it, and a tap on it runs [onClick]. */
object ButtonGuideHelper {

    @JvmStatic
    fun buildGuide(button: View, onClick: () -> Unit): HighlightBuilder =
        HighlightBuilder().apply {
            setTargetView(button)
            setAlpha(150)
            setAutoDismiss(true)
            setOutsideTouchCancelable(false)
            setArrow(true, HighlightBuilder.Direction.DOWN)
            setOnTargetClick(onClick)
        }
}
