package unnamed

import android.widget.HorizontalScrollView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** The views a tab strip ([CommonNavigator]) builds inside itself. */
object NavigatorViewUtils {

    /** The strip's scrolling row of tabs; null before the navigator has laid out its tabs. */
    fun getScrollView(navigator: CommonNavigator): HorizontalScrollView? {
        for (i in 0 until navigator.childCount) {
            val child = navigator.getChildAt(i)
            if (child is HorizontalScrollView) {
                return child
            }
        }
        return null
    }
}
