package unnamed

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment

/** Heights of the system bars over a page, in px (0 where the system has none). */
object NavBarUtils {

    @JvmStatic
    fun getStatusBarHeight(fragment: Fragment): Int = ScreenUtils.getStatusBarHeight(fragment.requireContext())

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getNavigationBarHeight(fragment: Fragment): Int {
        val resources = fragment.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
