/*
 * Adds spacing around RecyclerView items by filling the offset rectangle for each child, and never
 * touches the top offset. The horizontal flag and the layout manager type pick one of four cases.
 * Grid columns split the space between left and right, and horizontal linear lists get a right gap
 * on every item but the last. Vertical grids get a bottom gap except on the first row, and
 * vertical linear lists get a bottom gap except on the last item.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 子项间距装饰
 *
 * @property space Int 间距
 * @property horizontal Boolean true: 水平滚动列表，间距从right开始 false:垂直滚动列表，间距从bottom开始
 */
class SpaceItemDecoration(
    private val space: Int,
    private val horizontal: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        //子项在适配器中的位置
        val childPosition = parent.getChildAdapterPosition(view)

        // Without an adapter no offset is set.
        parent.adapter?.let { adapter ->
            val lastChildPosition = adapter.itemCount
            if (horizontal) {
                if (parent.layoutManager is GridLayoutManager) {
                    val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
                    // The column index assumes each item fills one cell; with spanCount 3,
                    // position 7 is column 1.
                    val column = childPosition % spanCount
                    /*
                                   * spanCount 总列数
                                   * 左间距=column * space/spanCount
                                   * 右间距=space - (column +1) * space/spanCount
                                   */
                    outRect.left = column * space / spanCount
                    // With space 30 and spanCount 3, columns 0, 1 and 2 get left 0, 10, 20 and
                    // right 20, 10, 0. Each item then has 20 in total, and neighbouring columns
                    // share a gap of 30. The division is integer division, so it rounds down.
                    outRect.right = space - (column + 1) * space / spanCount
                } else {
                    if (childPosition + 1 < lastChildPosition) {
                        //最后一个itemView不设置右间距
                        outRect.right = space
                    }
                }
            } else {
                if (parent.layoutManager is GridLayoutManager) {
                    val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
                    // Positions 0 to spanCount - 1 form the first row, and they return with every
                    // offset left at zero.
                    if (childPosition < spanCount) {
                        //第一行不设置底间距
                        return
                    }
                } else {
                    if (childPosition + 1 >= lastChildPosition) {
                        //最后一个itemView不设置底间距
                        return
                    }
                }
                outRect.bottom = space
            }
        }

    }
}
