/*
 * Binds the welfare-center list to WelfareItem data across three view types: gift rows, text-award
 * rows and separator rows. Gift rows load an image, turn it grayscale once everything is received,
 * and open the welfare list route for the item's id when the background is tapped. Text rows strip
 * `**` markers and colour the enclosed words, and show an expiry line only when there is a
 * remaining message. When a gift or text row is attached to the window, it observes a per-item
 * red-dot key, and it stops observing that key on detach.
 */
package com.ralrelio.xiaodupi.view.welfareCenter

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareItem
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import java.util.regex.Pattern
import unnamed.ClickGuard
import unnamed.HighlightHelper
import unnamed.HighlightSpan
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.RedDotManager
import unnamed.ViewIds2

/**
 * View-type codes that addItemType maps to layouts; an item's itemType must match one of these to
 * be inflated.
 */
const val ITEM_TYPE_GIFT = 1
const val ITEM_TYPE_TEXT = 2
const val ITEM_TYPE_SEPARATOR = 3

class WelfareCenterAdapter(
    private val lifecycleOwner: LifecycleOwner,
    data: MutableList<MultiItemEntity>
) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data), LoadMoreModule {

    /**
     * Zero-saturation filter built once in init and shared by every gift row that is fully
     * received.
     */
    private val colorFilter: ColorMatrixColorFilter

    init {
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        colorFilter = ColorMatrixColorFilter(colorMatrix)
        addItemType(ITEM_TYPE_GIFT, LayoutIds.item_welfare_center_gift)
        addItemType(ITEM_TYPE_TEXT, LayoutIds.item_welfare_center_award)
        addItemType(ITEM_TYPE_SEPARATOR, LayoutIds.item_welfare_center_separator)

        // Registers sbButton so taps on it reach the adapter's child-click listener rather than
        // being handled here.
        addChildClickViewIds(ViewIds2.sbButton)
    }

    /**
     * Anything not a WelfareItem is left unbound, and separator rows match no branch below, so
     * they get no binding.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        if (item !is WelfareItem) return

        when (holder.itemViewType) {
            ITEM_TYPE_GIFT -> {
                val received = item.isReceiveAll == 1
                holder.setVisible(ViewIds2.ivReceived, received)

                val ivContent = holder.getView<ImageView>(ViewIds2.ivContent)
                // Reset to null when not received because holders are recycled, so a grayscale
                // filter could otherwise carry over to another gift.
                ivContent.colorFilter = if (received) colorFilter else null
                ImageLoader.with(context)
                    .load(item.imageItem?.image).into(ivContent)

                holder.getView<View>(ViewIds2.ivBg).setOnClickListener {
                    // A tap is dropped whenever ClickGuard.onClick returns true.
                    if (ClickGuard.onClick(it)) return@setOnClickListener

                    val id = item.id
                    // Items without an id ignore the tap.
                    if (id != null) {
                        ZZRouter.build("/welfare/WelfareList")
                            .withString("id", id)
                            .navigate()
                    }
                }
            }
            ITEM_TYPE_TEXT -> {
                val tvContent = holder.getView<TextView>(ViewIds2.tvContent)

                // Strip the "**" markers and highlight the words they enclosed
                val spanList = mutableListOf<HighlightSpan>()
                // Non-greedy match of non-whitespace between markers: "get **5** coins and **2**
                // cards" yields "5" and "2"; "** 5 **" has spaces and is not matched.
                val pattern = Pattern.compile("\\*\\*(\\S+?)\\*\\*")
                val matcher = pattern.matcher(item.textAward?.text ?: "")
                // The matcher scans the original text while replacements go into result, so
                // removing markers never shifts later matches.
                var result = item.textAward?.text
                while (matcher.find()) {
                    val originm = matcher.group()
                    result = result?.replace(originm, originm.substring(2, originm.length - 2))

                    // Dropping two characters from each end leaves the enclosed word; a match is
                    // at least five characters, so the word is never empty.
                    var highlight = HighlightSpan(originm.substring(2, originm.length - 2))
                    highlight.setTextColor(Color.parseColor("#C7653B"))
                    highlight.setUnderline(false)
                    highlight.setTextSize(0f)
                    spanList.add(highlight)
                }
                tvContent.text = result
                // Spans are applied only after the plain text is set, and only when at least one
                // marker was found.
                if (spanList.isNotEmpty()) {
                    val attrHelper = HighlightHelper.Companion.with(tvContent)
                    attrHelper.setSpans(spanList)
                    attrHelper.build()
                }

                // Both branches set visibility explicitly so a recycled holder never keeps the
                // previous row's expiry line.
                if (item.textAward?.remainMessage.isNullOrEmpty()) {
                    holder.setGone(ViewIds2.tvExpirationDate, true)
                } else {
                    holder.setGone(ViewIds2.tvExpirationDate, false)
                    holder.setText(ViewIds2.tvExpirationDate, item.textAward?.remainMessage)
                }
                val sbButton = holder.getView<SoundButton>(ViewIds2.sbButton)
                sbButton.setSBText(item.textAward?.button?.text)
            }
        }
    }

    fun setNavListener(lis: () -> NavController) {

    }

    /**
     * Runs once per created holder; the attach and detach actions then fire every time the row
     * enters or leaves the window.
     */
    override fun onItemViewHolderCreated(holder: BaseViewHolder, viewType: Int) {
        when (viewType) {
            ITEM_TYPE_GIFT, ITEM_TYPE_TEXT -> {
                val ivRedDot = holder.getView<View>(ViewIds2.ivRedDot)
                val visibilityObserver = VisibilityObserver(ivRedDot)
                // Key observed on the last attach, so detach unobserves the same key.
                var observedKey: String? = null
                (holder.itemView as AdapterRedDotCallbackConstraintLayout).apply {
                    setOnAttachAction {
                        (getItem(holder.adapterPosition - headerLayoutCount) as? WelfareItem)?.apply {
                            observedKey = "welfare_center_${id}"
                            RedDotManager.observe(
                                "welfare_center_${id}",
                                lifecycleOwner,
                                visibilityObserver
                            )
                        }
                    }
                    setOnDetachAction {
                        observedKey?.let {
                            RedDotManager.unobserve(
                                it,
                                visibilityObserver
                            )
                        }
                        // Cleared so that a detach with no matching attach does not unobserve
                        // anything.
                        observedKey = null
                    }
                }
            }
        }
    }


    private class VisibilityObserver(private val view: View) : Observer<Boolean> {
        override fun onChanged(visibility: Boolean) {
            // A false value maps to INVISIBLE, so the dot keeps its space in the layout.
            view.visibility = if (visibility) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

}
