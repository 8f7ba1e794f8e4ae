/*
 * Binds the search-type filter tabs in a list, choosing between two visual styles based on
 * WatchBridge.isFullScreen(), and tracks a single selected tab. Selection goes through
 * selectPosition or selectByType. Each clears the previous item's isSelected flag, marks the new
 * one, refreshes both rows and passes the chosen filterType to the callback from
 * setSelectListener. Each row also carries a red dot. When its view attaches, an observer is
 * registered under a topic built from tab and the item's filterType. On detach, that same topic is
 * unregistered.
 */
package com.ralrelio.xiaodupi.view.shop

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import unnamed.DensityUtil
import unnamed.DrawableIds
import unnamed.FeatureFlags
import unnamed.LayoutIds
import unnamed.SearchTypeInfo
import unnamed.RedDotManager
import unnamed.ViewIds
import unnamed.BridgeProxy as WatchBridge

class ShopSearchTypeAdapter(
    private val tab: String
) : BaseQuickAdapter<SearchTypeInfo, BaseViewHolder>(LayoutIds.item_shop_search_type) {
    /**
     * Index into data of the selected item, or -1 before any selection; both select methods keep
     * it in step with the items' isSelected flags.
     */
    private var selectedPosition: Int = -1
    private var selectListener: ((type: String) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: SearchTypeInfo) {
        if (item == null) return
        if (WatchBridge.isFullScreen()) {
            bindStyle(helper, item)
        } else {
            bindLegacyStyle(helper, item)
        }
    }

    fun bindStyle(holder: BaseViewHolder, item: SearchTypeInfo) {
        holder.getView<TextView>(ViewIds.tvCategory).apply {
            text = item.name
            // Names longer than four characters drop to 18sp, so a five-character name gets 18 and
            // a four-character one gets 22.
            textSize = if (item.name.length > 4) 18F else 22F
            setTextColor(if (item.isSelected) Color.WHITE else Color.parseColor("#C7653B"))
            setBackgroundResource(if (item.isSelected) DrawableIds.img_3he1_guolv else DrawableIds.img_3he1_guolv_xuanzhong)
        }
    }

    fun bindLegacyStyle(holder: BaseViewHolder, item: SearchTypeInfo) {
        holder.getView<TextView>(ViewIds.tvCategory).apply {
            // The cast requires the TextView's parent to be a ConstraintLayout; the params are
            // reassigned so the fixed 110x44 dp size takes effect.
            val param = layoutParams as ConstraintLayout.LayoutParams
            param.width = DensityUtil.dp(110F)
            param.height = DensityUtil.dp(44F)
            layoutParams = param
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            text = item.name
            // The threshold here is six characters or more, unlike more than four in bindStyle.
            textSize = if (item.name.length >= 6) {
                16F
            } else {
                18F
            }
            setTextColor(if (item.isSelected) Color.WHITE else Color.parseColor("#995F4B"))
            setBackgroundResource(if (item.isSelected) DrawableIds.img_3he1_tab_xiao_xuanchong else DrawableIds.img_3he1_tab_xiao_weixuanzhong)
        }

        // Item width follows its content
        holder.itemView.apply {
            val p = layoutParams as ViewGroup.LayoutParams
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = p
        }
    }

    fun setSelectListener(selectListener: (type: String) -> Unit) {
        this.selectListener = selectListener
    }

    fun selectPosition(position: Int) {
        // Out-of-range positions are ignored, leaving the current selection and the listener
        // untouched.
        if (position < 0 || position >= data.size) return
        // The old item is cleared first so only one item holds isSelected; reselecting the same
        // position clears it and then sets it again.
        if (selectedPosition != -1) {
            data[selectedPosition].isSelected = false
            notifyItemChanged(selectedPosition)
        }
        data[position].isSelected = true
        notifyItemChanged(position)
        selectedPosition = position
        // An item with no filterType still becomes selected, but the listener is not called.
        val filt = data[position].filterType ?: return
        selectListener?.invoke(filt)
    }

    fun selectByType(type: String) {
        // Only the first item with a matching filterType is used; if none matches, nothing
        // changes.
        val info = data.firstOrNull { it.filterType == type }
            ?: return
        val position = data.indexOf(info)
        if (selectedPosition != -1) {
            data[selectedPosition].isSelected = false
            notifyItemChanged(selectedPosition)
        }
        info.isSelected = true
        notifyItemChanged(position)
        selectedPosition = position
        // The match above makes filterType equal to the non-null type, so the listener receives
        // type itself.
        selectListener?.invoke(info.filterType ?: return)
    }

    fun getSelectedItem(): SearchTypeInfo? {
        // The indices check also rejects -1 and any position past a list that has shrunk.
        return if (selectedPosition in data.indices) {
            data[selectedPosition]
        } else {
            null
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)

        val redDot = viewHolder.getView<RedDotView>(ViewIds.redDot)
        // One observer is created per view holder and reused for every item bound into it.
        val redDotObserver = RedDotObserver(redDot)
        // Captured by both actions, so detach unregisters exactly the topic that attach used.
        var registeredTopic: String? = null
        val itemView = viewHolder.itemView as AdapterRedDotCallbackConstraintLayout
        itemView.setOnAttachAction {
            // adapterPosition counts header rows, so headerLayoutCount is subtracted to index
            // data.
            val item = getItem(viewHolder.adapterPosition - headerLayoutCount)
            // Tablets use a different prefix; for tab "a" and filterType "b" the topic is
            // "family_store_a_b" on a tablet and "zzxy_a_b" otherwise.
            val topic = if (FeatureFlags.TabletUtils.isTablet()) {
                "family_store_${tab}_" + item?.filterType
            } else {
                "zzxy_${tab}_" + item?.filterType
            }
            registeredTopic = topic
            // The cast requires the adapter's context to be a LifecycleOwner and throws if it is
            // not.
            RedDotManager.register(topic, context as LifecycleOwner, redDotObserver)
        }
        // The topic saved on attach is reused so that unregister removes the same
        // registration.
        itemView.setOnDetachAction {
            registeredTopic?.let { RedDotManager.unregister(it, redDotObserver) }
            registeredTopic = null
        }
    }
}
