/*
 * Fills the header card of a memory detail list from one MemoryDetailNPInfo: the price row with an
 * optional struck-through original price, a status hint for free items, the button label, and up
 * to four images. Views are looked up once when the holder is built, and the non-null assertions
 * make construction fail if the layout lacks any of them. bind() runs for each item and sets every
 * visibility it touches on both paths, so a recycled holder never keeps state from an earlier
 * item. Taps on the open button pass through ClickUtils and then reach whatever callback
 * setClickAction last stored.
 */
package com.ralrelio.zzfamily.view.memory

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.memory.MemoryDetailNPInfo
import com.ralrelio.zzfamily.view.ScaleButton
import java.text.NumberFormat
import unnamed.ClickGuard as ClickUtils
import unnamed.ImageLoader
import unnamed.ImageLoadListener
import unnamed.Md5Utils as ImageRatios
import unnamed.ViewIdResources

class MemoryDetailNPHeaderViewHolder(view: View) : BaseViewHolder(view) {
    
    /**
     * 图标
     */
    val payIcon = itemView.findViewById<ImageView>(ViewIdResources.ivPayIcon)!!

    /**
     * 背景图
     */
    val bgImage = itemView.findViewById<ImageView>(ViewIdResources.ivBg)!!

    /**
     * 顶部插画
     */
    val headerImage = itemView.findViewById<ImageView>(ViewIdResources.ivHeader)!!

    /**
     * 价格
     */
    val payText = itemView.findViewById<TextView>(ViewIdResources.tvPay)!!

    /**
     * 未开启和未获得
     */
    val hintLayout = itemView.findViewById<ConstraintLayout>(ViewIdResources.clHint)!!
    /**
     * Status text inside hintLayout; bind fills it only on the free-price path, where the layout
     * is shown.
     */
    val hintText = itemView.findViewById<TextView>(ViewIdResources.tvHint)!!

    /**
     * 开启按钮
     */
    val openButton = itemView.findViewById<ScaleButton>(ViewIdResources.sbOpen)!!

    /**
     * 动图插画
     */
    val gifImage = itemView.findViewById<ImageView>(ViewIdResources.ivGif)!!

    /**
     * 原价
     */
    val originalPriceText = itemView.findViewById<TextView>(ViewIdResources.tvOriginalPrice)!!

    /**
     * 点击回调
     */
    private var clickAction: (() -> Unit)? = null

    /**
     * After a successful load, a GIF result is set to loop forever; other drawables and failed
     * loads are left as they are.
     */
    class HeaderGifLoopListener : ImageLoadListener {
        override fun onLoadFailed() {
        }

        override fun onResourceReady(drawable: Drawable, url: String?) {
            if (drawable is GifDrawable) {
                drawable.setLoopCount(GifDrawable.LOOP_FOREVER)
            }
        }

    }

    class GifImageLoopListener : ImageLoadListener {
        override fun onLoadFailed() {
        }

        override fun onResourceReady(drawable: Drawable, url: String?) {
            if (drawable is GifDrawable) {
                drawable.setLoopCount(GifDrawable.LOOP_FOREVER)
            }
        }

    }

    /**
     * Changes only the text, not hintLayout's visibility, so it is seen only while bind has that
     * layout shown.
     */
    fun showUnopenedHint() {
        hintText.text = "待开启"
    }

    /**
     * The listener is registered once per holder and reads clickAction at tap time, so
     * setClickAction may be called before or after bind.
     */
    init {
        openButton.setOnClickListener {
            // 防止重复点击
            if (ClickUtils.onClick(it)) return@setOnClickListener
            clickAction?.invoke()
        }
    }

    fun bind(info: MemoryDetailNPInfo) {
        // The price group is looked up here rather than kept as a field, and is made visible on
        // every bind.
        val payGroup = itemView.findViewById<ConstraintLayout>(ViewIdResources.clPay)!!

        payGroup.visibility = View.VISIBLE
        ImageLoader.with(itemView.context).load(info.price.image).apply {
            placeholder(R.drawable.img_3he1_shejifang_zhanwei)
            into(payIcon)
        }
        // Hidden up front so a recycled holder that showed a struck-through price for an earlier
        // item doesn't keep it when this item has no originalPrice or is free.
        originalPriceText.visibility = View.GONE
        // Exact float comparison: only a price of exactly 0 counts as free. For example, num 0f
        // with hasGot 1 shows "免费" and the hint "待开启", and any other hasGot shows "未获得".
        if (info.price.num == 0f) {
            payIcon.visibility = View.GONE
            payText.text = "免费"
            hintLayout.visibility = View.VISIBLE
            hintText.text = if (info.hasGot == 1) "待开启" else "未获得"
        } else {
            payIcon.visibility = View.VISIBLE
            hintLayout.visibility = View.GONE
            // Amount and unit are joined with no space. For example, num 12.5f with name "X" gives
            // "12.5X" (the decimal mark follows the default locale).
            payText.text = "${info.price.num.formatNumber()}${info.price.name}"

            info.originalPrice?.apply {
                // The original amount reuses the current price's name as its unit and is wrapped
                // in full-width parentheses. For example, 20f gives "（20X）".
                val text = "（${this.num.formatNumber()}${info.price.name}）"
                val spanString = SpannableString(text)
                val oss = StrikethroughSpan()
                // The span runs from index 0 to the full length, so the parentheses are struck
                // through as well.
                spanString.setSpan(oss, 0, spanString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                originalPriceText.text = spanString
                originalPriceText.visibility = View.VISIBLE
            }

        }
        openButton.setText(info.btnText)

        ImageLoader.with(itemView.context).load(info.unopenBanner).apply {
            listener(HeaderGifLoopListener())
            placeholder(R.drawable.img_3he1_wangluozhanweitu2)
            into(headerImage)
        }

        ImageLoader.with(itemView.context).load(info.bgImage).apply {
            placeholder(R.drawable.img_3he1_jiyika_tu2)
            into(bgImage)
        }

        if (!info.gifImage.isNullOrEmpty()) {
            gifImage.visibility = View.VISIBLE
            // 设置ratio
            val imageRatio = ImageRatios.getDimensionRatio(info.gifImage)
            val params = gifImage.layoutParams as ConstraintLayout.LayoutParams
            // layoutParams is reassigned only when the ratio actually changes, which avoids asking
            // for a new layout when a recycled holder already has the right ratio.
            if (params.dimensionRatio != imageRatio) {
                params.dimensionRatio = imageRatio
                gifImage.layoutParams = params
            }
            ImageLoader.with(itemView.context).load(info.gifImage).apply {
                listener(GifImageLoopListener())
                placeholder(R.drawable.img_3he1_wangluozhanweitu2)
                into(gifImage)
            }
        } else {
            // Hidden when gifImage is null or empty, so no earlier item's GIF stays visible.
            gifImage.visibility = View.GONE
        }

    }

    fun setClickAction(onClick: (() -> Unit)) {
        clickAction = onClick
    }
}

/**
 * 不带千位分隔符的数字格式
 */
private fun Float.formatNumber(): String {
    // A new formatter for the default locale is made on each call, with grouping off. For example,
    // 12345f gives "12345" rather than "12,345".
    val format = NumberFormat.getInstance()
    format.isGroupingUsed = false
    return format.format(this)
}
