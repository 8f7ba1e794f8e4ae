/*
 * Shows a row of filter tabs with one selected position, drawn with white text and a selected
 * background while the rest use the unselected colour and background. Tapping another tab moves
 * the selection, redraws the old and new rows, then invokes the selection listener;
 * selectItemByValue moves it from code without invoking that listener. While attached, each row
 * observes a red-dot key built from tabType and its item's value, and it stops observing on
 * detach.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import android.graphics.Color
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.homepage.FilterInfo
import unnamed.ClickGuard
import unnamed.RedDotManager

class FilterAdapter(
    private val tabType: String
) :
        BaseQuickAdapter<FilterInfo, BaseViewHolder>(R.layout.app_recycle_item_filter, null) {

    private val unselectedTextColor = Color.parseColor("#FFC7653B")
    private val selectedTextColor = Color.WHITE

    /**
     * Starts at 0, so the first item shows as selected before any tap.
     */
    var selectedPosition = 0

    private var onItemSelectedListener: (() -> Unit)? = null

    init {
        setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            if (ClickGuard.isBlocked(adapter, view, position)) {
                return@OnItemClickListener
            }
            // A tap on the tab that is already selected redraws nothing and does not invoke the
            // listener again.
            if (position == selectedPosition) {
                return@OnItemClickListener
            }
            val oldSelectedPosition = selectedPosition
            selectedPosition = position

            // Both rows are rebound so the old tab loses its selected style; moving from 0 to 2
            // redraws rows 0 and 2 only.
            notifyItemChanged(oldSelectedPosition)
            notifyItemChanged(selectedPosition)

            onItemSelectedListener?.invoke()
        })
    }

    override fun convert(helper: BaseViewHolder, item: FilterInfo) {
        val isSelected = helper.adapterPosition == selectedPosition
        helper
            .setText(R.id.tvFilter, item?.name)
            .setTextColor(R.id.tvFilter, if (isSelected) selectedTextColor else unselectedTextColor)
            .setBackgroundResource(
                R.id.tvFilter,
                if (isSelected) R.drawable.img_3he1_tab_xiao_xuanchong else R.drawable.img_3he1_tab_xiao_weixuanzhong
            )
    }

    fun setOnItemSelectedListener(listener: () -> Unit) {
        this.onItemSelectedListener = listener
    }

    fun selectItemByValue(value: String) {
        // Takes the first item with a matching value; with no match the selection and rows stay
        // unchanged.
        val index = data.find { it.value == value }
        index?.let {
            val oldSelectedPosition = selectedPosition
            val newIndex = data.indexOf(it)
            selectedPosition = newIndex
            notifyItemChanged(oldSelectedPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    /**
     * Yields null when selectedPosition is outside the data, as with an empty list.
     */
    fun getSelectedItem() = getItemOrNull(selectedPosition)

    /**
     * Matches the key each row observes: tabType "a" and value "x" give "photo_tab_a_x".
     */
    fun getSelectedTabKey() = "photo_tab_${tabType}_${getSelectedItem()?.value}"

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)

        val redDotView = viewHolder.getView<RedDotView>(R.id.redDot)

        val redDotObserver = RedDotVisibilityObserver(redDotView)
        // Kept per view holder so detach unobserves exactly the key registered at attach.
        var observedKey: String? = null

        val constraintLayout = viewHolder.itemView as AdapterRedDotCallbackConstraintLayout

        constraintLayout.setOnAttachAction {
            // The cast to LifecycleOwner throws if the adapter's context is not one.
            val item = getItem(viewHolder.adapterPosition - headerLayoutCount)
            observedKey = "photo_tab_${tabType}_${item?.value}"
            RedDotManager.observe(
                observedKey!!,
                context as LifecycleOwner,
                redDotObserver
            )
        }

        constraintLayout.setOnDetachAction {
            observedKey?.let { RedDotManager.unobserve(it, redDotObserver) }
            observedKey = null
        }
    }

    class RedDotVisibilityObserver(private val view: RedDotView) : Observer<Boolean> {
        override fun onChanged(it: Boolean) {
            // INVISIBLE hides the dot but keeps its space, so the row layout does not shift.
            view.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
    }
}
