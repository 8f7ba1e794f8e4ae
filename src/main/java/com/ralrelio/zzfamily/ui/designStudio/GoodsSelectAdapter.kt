/*
 * Binds selectable goods, which are Material or Furniture entries, into a grid and keeps at most
 * one of them selected, tracked by its index in `data`. `selectItemAndNotify` clears the flag on
 * the old item and sets it on the new one, then posts payload 2 or 1 through `notifyItemChanged`.
 * The payload overload of `convert` answers these payloads with animated style changes, while a
 * full bind restyles the row with no animation. Data indices and adapter positions differ by
 * `headerLayoutCount`, so every notify adds it and every lookup subtracts it. `setRedDotParent`
 * must run before any Furniture row is attached, because the attach action reads `redDotParent`.
 */
package com.ralrelio.zzfamily.ui.designStudio

import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.castle.Furniture
import com.ralrelio.zzfamily.model.designStudio.BaseGoodsListItem
import com.ralrelio.zzfamily.model.designStudio.Material
import java.text.NumberFormat
import unnamed.RedDotManager
import com.bumptech.glide.Glide
import unnamed.dp2px
import unnamed.fadeIn
import unnamed.fadeOut

/**
 * The layout manager is read only for `spanCount`, which picks each cell's frame drawable by
 * column.
 */
class GoodsSelectAdapter<T : BaseGoodsListItem>(private val layoutManager: GridLayoutManager) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.app_recycle_item_material_select), LoadMoreModule {

    /**
     * This is read in each row's attach action to build red-dot keys. Reading it before
     * `setRedDotParent` throws, since it is lateinit.
     */
    private lateinit var redDotParent: String
    /**
     * This stroke width is applied to both name and price in the unselected style, and it starts
     * at 0.
     */
    private var unselectedStrokeWidth = 0f
    private val selectedNameStrokeWidth = dp2px(4f)
    private val selectedPriceStrokeWidth = dp2px(2f)
    /**
     * This is an index into `data`, not an adapter position, and -1 means nothing is selected.
     */
    private var selectedPosition = -1
    var onSelectListener: ((T) -> Unit)? = null
        private set
    var onUnSelectListener: ((T) -> Unit)? = null
        private set
    var onSelectOrUnSelectFinishListener: (() -> Unit)? = null


    fun setOnSelectOrUnSelectFinish(onSelectOrUnSelectFinish: () -> Unit): GoodsSelectAdapter<T> {
        this.onSelectOrUnSelectFinishListener = onSelectOrUnSelectFinish
        return this
    }

    fun setOnSelect(onSelect: (T) -> Unit): GoodsSelectAdapter<T> {
        this.onSelectListener = onSelect
        return this
    }

    fun setOnUnSelect(onUnSelect: (T) -> Unit): GoodsSelectAdapter<T> {
        this.onUnSelectListener = onUnSelect
        return this
    }

    /**
     * Only the index is stored. Item `isSelected` flags and bound rows are not touched, so the
     * caller has to keep them consistent.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }


    /**
     * The early return means this never toggles an item off. It then selects with every callback
     * suppressed.
     */
    fun selectItem(position: Int) {
        if (this.selectedPosition == position) {
            return
        }
        selectItemAndNotify(position, false)
    }

    /**
     * This works as a toggle. With 3 selected, calling it with 5 sends payload 2 to row 3 and
     * payload 1 to row 5, and `selectedPosition` becomes 5. Calling it again with 5 only
     * deselects, leaving -1. When `notify` is set, the unselect callback fires before the select
     * callback, and the finish callback fires last.
     */
    fun selectItemAndNotify(position: Int, notify: Boolean = true) {
        val isSameItem = this.selectedPosition == position
        if (this.selectedPosition != -1) {
            val lastSelectedItem = this.data[this.selectedPosition]
            lastSelectedItem.isSelected = false
            // The header offset is added here: with one header, data index 2 is adapter position
            // 3.
            notifyItemChanged(this.selectedPosition + headerLayoutCount, 2)
            if (notify) {
                this.onUnSelectListener?.invoke(lastSelectedItem)
            }
            this.selectedPosition = -1
        }
        if (!isSameItem) {
            val item = this.data[position]
            item.isSelected = true
            notifyItemChanged(position + headerLayoutCount, 1)
            if (notify) {
                this.onSelectListener?.invoke(item)
            }
            this.selectedPosition = position
        }
        if (notify) {
            this.onSelectOrUnSelectFinishListener?.invoke()
        }
    }


    /**
     * A full bind runs the shared setup first, then the part for the item's type. Items of any
     * other type get only the shared part.
     */
    override fun convert(helper: BaseViewHolder, item: T) {
        convertItem(helper, item)

        if (item is Material) {
            convertMaterial(helper, item)

        } else if (item is Furniture) {
            convertFurniture(helper, item)
        }
    }

    /**
     * An empty payload list means a full rebind. Payload 1 or 2 only restyles and animates the
     * selection, and merged payloads are applied in order.
     */
    override fun convert(helper: BaseViewHolder, item: T, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        if (payloads.isEmpty()) {
            convert(helper, item)
        } else {
            for (payload in payloads) {
                when (payload) {
                    1 -> { // 选中
                        applySelectedNameStyle(helper, true)
                        // `item is Material` is passed so that the selected sign reappears only on
                        // materials.
                        updateSelectedBackground(helper, true, item is Material)
                    }
                    2 -> { // 未选中
                        applyUnselectedNameStyle(helper, true)
                        updateUnselectedBackground(helper, true)
                    }
                }
            }
        }
    }

    private fun convertFurniture(holder: BaseViewHolder, item: Furniture) {
        // The count reads "x" plus the available number, and it shows only when the user owns at
        // least one and the available number is not negative. For example, owning 2 with 0
        // available shows "x0".
        holder.setVisible(R.id.ivSelectedSign, false)
            .setVisible(R.id.viewTimeLimit, false)
            .setVisible(R.id.tvNum, item.userHaveNum > 0 && item.userAvlNum >= 0)
            .setText(R.id.tvNum, "x${item.userAvlNum}")


        if (item.showPriceInfo == 1) {
            holder.setVisible(R.id.tvPrice, true)
            holder.setText(
                R.id.tvPrice,
                // 原价不为空，把原价(带删除线样式)+现价拼接显示
                if (item.originPrice != null) SpannableString("${item.originPrice?.format()}  ${item.price?.num?.format()}").apply {
                    // The strikethrough covers only the original-price characters. An origin of
                    // 12.5 and a price of 10 give "12.5  10", with the span on characters 0 to 4.
                    setSpan(
                        StrikethroughSpan(),
                        0,
                        item.originPrice?.format()?.length ?: 0,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                } else {
                    // 原价为空，只显示现价
                    item.price?.num?.format()
                }
            )
        } else {
            holder.setVisible(R.id.tvPrice, false)
        }

        // This is a full bind, so the style is applied at once with no fade. The selected sign
        // stays hidden for furniture.
        if (item.isSelected) {
            applySelectedNameStyle(holder, true)
            updateSelectedBackground(holder, false, false)
        } else {
            applyUnselectedNameStyle(holder, true)
            updateUnselectedBackground(holder, false)
        }
    }

    private fun convertMaterial(holder: BaseViewHolder, item: Material) {
        // For materials, the selected sign follows the flag directly, and the owned-count view is
        // always hidden.
        holder.setVisible(R.id.ivSelectedSign, item.isSelected)
            .setVisible(R.id.viewTimeLimit, item.isTimeLimited)
            .setVisible(R.id.tvNum, false)
        if (item.isSelected) {
            applySelectedNameStyle(holder, true)
            updateSelectedBackground(holder, false, true)
        } else {
            applyUnselectedNameStyle(holder, true)
            updateUnselectedBackground(holder, false)
        }
        val count = item.userHaveNum
        // An owned material shows its count, for example "已拥有x3", with the price icon gone.
        // Otherwise it shows the price number with the icon.
        if (count > 0) {
            holder.setText(R.id.tvPrice, "已拥有x$count")
                .setGone(R.id.ivPriceIcon, true)
        } else {
            holder.setText(R.id.tvPrice, item.price?.num?.format())
                .setGone(R.id.ivPriceIcon, false)
        }

    }

    private fun convertItem(holder: BaseViewHolder, item: T?) {
        // 背景图 按列循环: 左 中 右
        val builtInPosition = (holder.adapterPosition - headerLayoutCount) % layoutManager.spanCount
        holder.setBackgroundResource(
            R.id.ivBackground,
            when (builtInPosition) {
                0 -> R.drawable.bg_3he1_shejifang_kuang1
                layoutManager.spanCount - 1 -> R.drawable.bg_3he1_shejifang_kuang3
                else -> R.drawable.bg_3he1_shejifang_kuang2
            }
        )
        holder.setText(R.id.tvName, item?.name)

        val isFurniture = item is Furniture
        // Furniture keeps the icon's space with INVISIBLE. Materials get the icon's visibility set
        // later, in `convertMaterial`.
        if (isFurniture) {
            // 家具只在展示价格时显示价格图标
            holder.getView<View>(R.id.ivPriceIcon).visibility =
                if ((item as Furniture).showPriceInfo == 1) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
        }

        // The price icon and the preview are both reloaded on every full bind, with a placeholder
        // shown while they load.
        val priceIconRequest = Glide.with(context)
            .load(item?.price?.image)
        priceIconRequest.placeholder(R.drawable.img_3he1_shejifang_zhanwei)
        priceIconRequest.into(holder.getView(R.id.ivPriceIcon))

        val previewRequest = Glide.with(context)
            .load(item?.previewImage)
        // The placeholder differs by type, so furniture and materials look different before their
        // previews arrive.
        previewRequest.placeholder(
            if (isFurniture) {
                R.drawable.img_3he1_zhizhichengbao_morentu
            } else {
                R.drawable.img_3he1_shejifang_wupin
            }
        )
        previewRequest.into(holder.getView(R.id.ivPreview))
    }

    private fun applySelectedNameStyle(holder: BaseViewHolder, withPrice: Boolean) {
        val tvName = holder.getView<MagicTextView>(R.id.tvName)
        tvName.setStroke(selectedNameStrokeWidth, Color.WHITE)
        tvName.invalidate()
        if (withPrice) {
            val tvPrice = holder.getView<MagicTextView>(R.id.tvPrice)
            tvPrice.setStroke(selectedPriceStrokeWidth, Color.WHITE)
            tvPrice.invalidate()
        }
    }

    /**
     * Whatever `fadeIn` returns is stored in the view's tag, so the next call on this view can end
     * or cancel that fade.
     */
    private fun updateSelectedBackground(
        holder: BaseViewHolder,
        animate: Boolean,
        isMaterial: Boolean
    ) {
        val ivSelectedBackground = holder.getView<ImageView>(R.id.ivSelectedBackground)
        if (!animate) {
            // A fade still running would overwrite this alpha, so it is stopped first.
            (ivSelectedBackground.tag as? ObjectAnimator)?.cancel()
            ivSelectedBackground.alpha = 1f
        } else {
            val animator = ivSelectedBackground.tag as? ObjectAnimator
            if (animator != null) {
                // The fade is ended rather than cancelled, so a fade still running snaps to its
                // final alpha before the new fade starts.
                animator.end()
            }
            ivSelectedBackground.tag = ivSelectedBackground.fadeIn(duration = 150)
            holder.setVisible(R.id.ivSelectedSign, isMaterial)
        }
    }

    /**
     * This mirrors `updateSelectedBackground`: it fades to 0 when `animate` is set, sets alpha to
     * 0 at once when it is not, and always hides the selected sign on the animated path.
     */
    private fun updateUnselectedBackground(holder: BaseViewHolder, animate: Boolean) {
        val ivSelectedBackground = holder.getView<ImageView>(R.id.ivSelectedBackground)
        if (!animate) {
            (ivSelectedBackground.tag as? ObjectAnimator)?.cancel()
            // A fade still running would overwrite this alpha, so it is cancelled first.
            ivSelectedBackground.alpha = 0f
        } else {
            val animator = ivSelectedBackground.tag as? ObjectAnimator
            if (animator != null) {
                animator.end()
            }

            ivSelectedBackground.tag = ivSelectedBackground.fadeOut(duration = 150)
            holder.setVisible(R.id.ivSelectedSign, false)
        }
    }

    /**
     * Both views are given the same stroke width here, whereas the selected style uses separate
     * name and price widths.
     */
    private fun applyUnselectedNameStyle(holder: BaseViewHolder, withPrice: Boolean) {
        val tvName = holder.getView<MagicTextView>(R.id.tvName)
        tvName.setStroke(unselectedStrokeWidth, Color.WHITE)
        tvName.invalidate()
        if (withPrice) {
            val tvPrice = holder.getView<MagicTextView>(R.id.tvPrice)
            tvPrice.setStroke(unselectedStrokeWidth, Color.WHITE)
            tvPrice.invalidate()
        }
    }

    /**
     * This returns null when the index is -1. Otherwise it reads `data` at the stored index.
     */
    fun getSelectedItem(): T? {
        return if (selectedPosition != -1) {
            data[selectedPosition]
        } else {
            null
        }
    }

    fun getSelectedPosition(): Int = selectedPosition
    /**
     * Unlike `selectItemAndNotify` with notify set, this fires no callbacks. It only sends payload
     * 2 and resets the index.
     */
    fun clearSelection() {
        if (selectedPosition != -1) {
            data[selectedPosition].isSelected = false
            notifyItemChanged(selectedPosition + headerLayoutCount, 2)
            selectedPosition = -1
        }
    }

    fun setRedDotParent(redDotParent: String) {
        this.redDotParent = redDotParent
    }

    companion object {}

    /**
     * Each holder gets one observer that toggles its red dot. On attach, the current item is
     * looked up by adapter position. A Furniture item with id 42 under the parent "shop" is
     * observed under the key "shop_42". The adapter's context must be a LifecycleOwner, or the
     * cast throws.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        val view = viewHolder.getView<RedDotView>(R.id.redDot)
        val observer = Observer<Boolean> {
            view.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        (viewHolder.itemView as AdapterRedDotCallbackConstraintLayout).apply {
            // The key observed on attach is kept here, so detach removes that same key even if the
            // row has since been rebound to another item.
            var observedKey: String? = null
            setOnAttachAction {
                val item = getItem(viewHolder.adapterPosition - headerLayoutCount)
                if (item is Furniture) {
                    val redPointKey = "${redDotParent}_${item.id}"
                    RedDotManager.observe(redPointKey, this@GoodsSelectAdapter.context as LifecycleOwner, observer)
                    observedKey = redPointKey
                }
            }
            // Rows that are not Furniture observe nothing, so their red dot keeps the visibility
            // it last had.
            setOnDetachAction {
                val redPointKey = observedKey
                if (redPointKey != null) {
                    RedDotManager.removeObserver(redPointKey, observer)
                    observedKey = null
                }
            }
        }

    }

    // 格式化数字，不使用分组分隔符
    private fun Float.format(): String {
        // The default-locale formatter is used with grouping switched off, so 12345.5 prints as
        // "12345.5" rather than "12,345.5".
        val format = NumberFormat.getInstance()
        format.isGroupingUsed = false
        return format.format(this)
    }
}
