package unnamed

import android.view.Gravity
import android.view.View
import unnamed.GuideNode.GuideNodeKeyword

/**
 * Builds the guide that highlights one view for a guide keyword, with the keyword's localized
 * hint beside it ([yOffset] px below centre, placed by [vAlign]).
 */
object GuideHighlighter {

    @JvmStatic
    @JvmOverloads
    fun createGuide(
        view: View,
        keyword: GuideNodeKeyword,
        cancelable: Boolean = false,
        radius: Int = 0,
        yOffset: Int = 0,
        vAlign: Int = Gravity.CENTER
    ): GuideBuilder = GuideBuilder()
        .setTarget(view)
        .setRadius(radius)
        .setCancelable(cancelable)
        .addHint(GuideHintItem(vAlign, GuideLine.getLocalizedString(keyword), yOffset.toFloat()))

    @JvmStatic
    @JvmOverloads
    fun create(
        view: View,
        keyword: GuideNodeKeyword,
        cancelable: Boolean = false,
        radius: Int = 0,
        yOffset: Int = 0,
        vAlign: Int = Gravity.CENTER
    ): GuideBuilder = createGuide(view, keyword, cancelable, radius, yOffset, vAlign)
}
