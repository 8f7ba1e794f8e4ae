/*
 * Both swipe callbacks run one routine that asks the input method manager to hide the keyboard
 * from the focused view's window.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Puts the soft keyboard away while a page is swiped back. */
object InputHelper {

    @JvmStatic
    fun handleSwipeScroll(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun handleSwipeStateChange(activity: Activity) = hideKeyboard(activity)

    private fun hideKeyboard(activity: Activity) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        val focus = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
