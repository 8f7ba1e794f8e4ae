/*
 * A header view that inflates its own layout and controls a pay button, a title, info text and a
 * background image. setData shows the pay button and updates only the fields that are non-null in
 * the model, so null fields keep their earlier values. The pay button's click is wrapped in
 * PayClickListener, so guarded taps never reach the action.
 */
package com.ralrelio.xiaodupi.view.shop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrelio.common_watch.view.MagicTextView
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.shop.GetShopListModel
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.ViewIds2

class XtcShopListHeader @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true adds the inflated views as children of this layout, which is what lets
        // findViewById below locate them.
        inflater.inflate(LayoutIds.view_xtc_shop_list_header, this, true)
    }

    /**
     * Fills rect with the button's on-screen x and y, so the array must hold at least two ints.
     */
    fun getPayButtonLocation(rect: IntArray) {
        findViewById<SoundButton>(ViewIds2.btnPay).getLocationOnScreen(rect)
    }

    fun setPayButtonVisible(visible: Boolean) {
        // INVISIBLE keeps the button's space in the layout while hiding it.
        findViewById<SoundButton>(ViewIds2.btnPay).visibility =
            if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setClickPayListener(clickPayListener: () -> Unit) {
        findViewById<SoundButton>(ViewIds2.btnPay).setOnClickListener(PayClickListener(clickPayListener))
    }

    fun setData(shopListModel: GetShopListModel) {
        findViewById<SoundButton>(ViewIds2.btnPay).visibility = View.VISIBLE
        val shopTitle = shopListModel.shopTitle
        if (shopTitle != null) {
            findViewById<MagicTextView>(ViewIds2.tvShopTListTitle).text = shopTitle
        }
        val infoText = shopListModel.infoText
        if (infoText != null) {
            findViewById<MagicTextView>(ViewIds2.tvExpireTime).text = infoText
        }
        val backgroundHeader = shopListModel.backgroundHeader
        if (backgroundHeader != null) {
            ImageLoader.with(context)
                .load(backgroundHeader)
                .into(findViewById<ImageView>(ViewIds2.ivBackground))
        }
    }
}
