package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Where a photo list stood: its first visible item and that item's top offset, to come back to. */
object PhotoPositionStore {

    /** [first visible position, its top offset], or null when the list has no linear layout. */
    @JvmStatic
    fun savePositions(recyclerView: RecyclerView): ArrayList<Int>? {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return null
        val position = manager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return null
        val top = manager.findViewByPosition(position)?.top ?: 0
        return arrayListOf(position, top)
    }

    @JvmStatic
    fun restorePositions(recyclerView: RecyclerView, saved: List<Int>?) {
        if (saved == null || saved.size < 2) return
        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(saved[0], saved[1])
    }
}
