/*
 * Header card that shows the user's memory_fruit balance with its icon and a buy button. bind
 * fills the icon, count and button label from a CurrencyInfo the caller passes in, while
 * refreshCount re-reads the balance from the WalletManager singleton and updates only the count
 * text. Views are looked up without assertions, so each may be null and every use is null-safe. On
 * pads, init also swaps the background ratio and image.
 */
package com.ralrelio.zzfamily.view.memory

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.view.ScaleButton
import java.text.NumberFormat
import unnamed.ClickGuard as ClickUtils
import unnamed.ImageLoader
import unnamed.ScreenUtils
import unnamed.ViewIdResources
import unnamed.WalletManager

class MemoryHeaderViewHolder(view: View) : BaseViewHolder(view) {
    val numText = itemView.findViewById<TextView>(ViewIdResources.tvNum)
    val buyButton = itemView.findViewById<ScaleButton>(ViewIdResources.sbBuy)
    val buyView = itemView.findViewById<View>(ViewIdResources.viewBuy)
    val icon = itemView.findViewById<ImageView>(ViewIdResources.ivIcon)
    val bgImage = itemView.findViewById<ImageView>(ViewIdResources.viewBg)
    /**
     * Shared by buyButton and buyView, so a tap on either one runs the same callback.
     */
    private var clickAction: (() -> Unit)? = null

    fun refreshCount() {
        val money = WalletManager.getInstance().getCurrencyInfo("memory_fruit")
        // A missing currency entry counts as zero, giving "拥有记忆果：0个".
        val num = money?.num ?: 0f
        numText?.apply {
            text = "拥有记忆果：" + num.formatNumber() + "个"
        }
    }

    init {
        buyButton?.setOnClickListener {
            if (ClickUtils.onClick(it)) return@setOnClickListener
            clickAction?.invoke()
        }
        // The same guard as the button, so a tap on either view is subject to ClickUtils before
        // the callback runs.
        buyView?.setOnClickListener {
            if (ClickUtils.onClick(it)) return@setOnClickListener
            clickAction?.invoke()
        }
        // 平板使用单独的背景比例和图片
        if (ScreenUtils.isPad()) {
            bgImage?.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                // Width-to-height ratio for the pad background.
                params.dimensionRatio = "800:452"
                layoutParams = params
            }
            // Sets the view's background, not its image source.
            bgImage?.setBackgroundResource(R.drawable.bg_3he1_jiyika1_pingban)
        }
    }

    /**
     * text becomes the buy button's label; the count comes from money.num, not from WalletManager.
     */
    fun bind(money: CurrencyInfo, text: String) {
        ImageLoader.with(itemView.context).load(money.image).apply {
            placeholder(R.drawable.img_3he1_shejifang_zhanwei)
            into(icon)
        }
        numText?.apply {
            this.text = "拥有记忆果：" + money.num.formatNumber() + "个"
        }
        buyButton?.setText(text)
    }

    fun setClickAction(onClick: (() -> Unit)) {
        clickAction = onClick
    }
}

/**
 * 不带千位分隔符的数字格式
 */
private fun Float.formatNumber(): String {
    // Grouping is turned off, so 1000f gives "1000" rather than "1,000".
    val format = NumberFormat.getInstance()
    format.isGroupingUsed = false
    return format.format(this)
}
