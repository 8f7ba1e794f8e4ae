package unnamed

import android.view.View
import android.view.ViewGroup
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The family screens' tab strips (MagicIndicator's [CommonNavigator]) once bound to their pager:
 * the strip does not over-scroll, also after the navigator rebuilds it on a data change.
 */
object NavigatorUtils {

    fun setupNavigator(navigator: CommonNavigator) {
        for (i in 0 until navigator.childCount) {
            navigator.getChildAt(i).overScrollMode = View.OVER_SCROLL_NEVER
        }
        navigator.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                child?.overScrollMode = View.OVER_SCROLL_NEVER
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })
    }
}
