package unnamed

import android.view.Gravity
import android.view.View

/**
 * Builds the guide of one guide keyword over a view: the keyword's text as the hint, and the
 * keyword given up ([GuideManager.abandonKeyword]) once the guide closes, unless the caller sets
 * its own [GuideBuilder.setOnFinish].
 */
object GuideManagerHolder {

    @JvmOverloads
    fun createGuide(
        target: View,
        keyword: GuideNode.GuideNodeKeyword,
        cancelable: Boolean = true,
        radius: Int = 100,
        hintOffset: Int = 0,
        hintGravity: Int = Gravity.CENTER
    ): GuideBuilder = GuideBuilder()
        .setTarget(target)
        .setRadius(radius)
        .setCancelable(cancelable)
        .addHint(GuideHintItem(hintGravity, GuideLine.getLocalizedString(keyword), hintOffset.toFloat()))
        .setOnFinish { GuideManager.getInstance().abandonKeyword(keyword) }

    /** As [createGuide], running [onFinish] after the keyword is given up. */
    @JvmOverloads
    fun createGuideWithCallback(
        target: View,
        keyword: GuideNode.GuideNodeKeyword,
        onFinish: () -> Unit,
        hintGravity: Int = Gravity.CENTER
    ): GuideBuilder = createGuide(target, keyword, hintGravity = hintGravity).setOnFinish {
        GuideManager.getInstance().abandonKeyword(keyword)
        onFinish()
    }
}
