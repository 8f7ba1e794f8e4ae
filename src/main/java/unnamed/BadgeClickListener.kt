/*
 * Opens the badge list route on a click, unless ClickGuard.onClick reports true for the view.
 */
package unnamed

import android.view.View
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter

internal object BadgeClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickGuard.onClick(view)) return
        ZZRouter.build("/occupation/BadgeList").navigate()
    }
}
