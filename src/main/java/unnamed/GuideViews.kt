package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View

/** Geometry and views of a guide overlay. */
object GuideViews {

    /** The view's bounds in the window, less the overlay parent's offset. */
    fun computeTargetRect(view: View, parentX: Int, parentY: Int): Rect {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val left = location[0] - parentX
        val top = location[1] - parentY
        return Rect(left, top, left + view.width, top + view.height)
    }

    fun createItemView(context: Context, item: ViewItem): View = item.createView(context)
}
