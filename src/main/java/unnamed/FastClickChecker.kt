package unnamed

import android.view.View

/** Click debounce: true when the view was clicked again within [ClickGuard]'s window. */
object FastClickChecker {
    @JvmStatic
    fun onClick(view: View): Boolean = ClickGuard.onClick(view)
}
