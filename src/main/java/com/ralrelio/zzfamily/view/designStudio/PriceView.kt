/*
 * Shows an icon and a price inside a ConstraintLayout inflated from view_price; callers load the
 * icon from a URL, resize it in dp and set the price text along with its color and size.
 */
package com.ralrelio.zzfamily.view.designStudio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrelio.zzfamily.R
import java.text.NumberFormat
import kotlinx.android.synthetic.main.view_price.view.*
import unnamed.DensityUtil
import unnamed.ImageLoader

class PriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_price, this, true)
    }

    fun setIcon(url: String?) {
        ImageLoader.with(context).load(url).apply {
            placeholder(R.drawable.img_3he1_shejifang_zhanwei)
            into(ivIcon)
        }
    }

    fun setIconSize(size: Float) {
        ivIcon.layoutParams = (ivIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = DensityUtil.dp2px(size)
            height = DensityUtil.dp2px(size)
        }
    }

    /**
     * Prices above 9999 are shown in units of ten thousand with one decimal, then trailing zeros
     * and the dot are trimmed: 15000 gives "1.5万", and 20000 gives "2.0", then "2", then "2万".
     * Smaller prices use the default NumberFormat with grouping off, so 1234.5 gives "1234.5".
     */
    fun setPrice(price: Float) {
        tvPrice.text = if (price > 9999) {
            val f = String.format("%.1f", price / 10000).trimEnd('0').trimEnd('.') + "万"
            f
        } else {
            val format: NumberFormat = NumberFormat.getInstance()
            format.isGroupingUsed = false
            format.format(price)
        }

    }

    fun setTextColor(color: Int) {
        tvPrice.setTextColor(color)
    }

    fun setTextSize(textSize: Float) {
        tvPrice.textSize = textSize
    }
}
