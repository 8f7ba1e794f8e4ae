package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Scrolls a list so that the item at a position sits the given px below the list's top. */
object ScrollHelper {

    @JvmStatic
    @JvmOverloads
    fun scrollToPosition(recyclerView: RecyclerView?, position: Int, offset: Int = 0) {
        val list = recyclerView ?: return
        val manager = list.layoutManager
        if (manager is LinearLayoutManager) {
            manager.scrollToPositionWithOffset(position, offset)
        } else {
            list.scrollToPosition(position)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun scrollTo(recyclerView: RecyclerView?, position: Int, offset: Int = 0) =
        scrollToPosition(recyclerView, position, offset)
}
