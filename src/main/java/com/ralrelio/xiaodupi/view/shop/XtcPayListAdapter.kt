/*
 * Lists purchasable shop members and tracks a single selected one, with selected and unselected
 * backgrounds for each row and its discount label. Tapping a row's content passes its holder to
 * the registered OnPayItemClickListener. selectMember moves the highlight from the remembered
 * holder to a new one and returns the member now selected. During binding, a row whose
 * defaultSelect is 1 clicks itself while no holder has been selected yet.
 */
package com.ralrelio.xiaodupi.view.shop

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.shop.ShopListMember
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.DrawableIds
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.ViewIds2

class XtcPayListAdapter :
    BaseQuickAdapter<ShopListMember, BaseViewHolder>(LayoutIds.item_xtc_pay_list) {
    interface OnPayItemClickListener {
        fun onPayItemClick(holder: BaseViewHolder)
    }

    /**
     * Set together with selectedHolder in selectMember; convert re-points selectedHolder when the
     * selected member is rebound into another holder.
     */
    private var selectedMember: ShopListMember? = null
    private var selectedHolder: BaseViewHolder? = null
    private var listener: OnPayItemClickListener? = null

    override fun convert(helper: BaseViewHolder, item: ShopListMember) {
        if (item == selectedMember) {
            selectedHolder = helper
        }
        // The null check keeps every row unhighlighted until a member has been selected.
        setItemSelected(helper, selectedMember != null && item == selectedMember)
        if (item?.discountinfo.isNullOrBlank()) {
            helper.setVisible(ViewIds2.tvDiscount, false)
        } else {
            helper.setText(
                ViewIds2.tvDiscount, item?.discountinfo
            ).setVisible(ViewIds2.tvDiscount, true)
        }
        helper.setText(ViewIds2.tvShopName, item?.name)
        // Rows with an intro are 120 dp tall and show it; rows without one are 90 dp tall and hide
        // the description view.
        if (!item?.intro.isNullOrBlank()) {
            helper.getView<View>(ViewIds2.clRoot).apply {
                val param = layoutParams as RecyclerView.LayoutParams
                param.height = DensityUtil.dp(120F)
                layoutParams = param
            }
            helper.setGone(ViewIds2.tvShopNameDesc, false)
                .setText(ViewIds2.tvShopNameDesc, item?.intro)
        } else {
            helper.getView<View>(ViewIds2.clRoot).apply {
                val param = layoutParams as RecyclerView.LayoutParams
                param.height = DensityUtil.dp(90F)
                layoutParams = param
            }
            helper.setGone(ViewIds2.tvShopNameDesc, true)
        }
        // The price, its currency sign and buyNuminfo are joined into a single string, for example
        // "¥" + 30 + buyNuminfo.
        helper.setText(ViewIds2.tvPrice, "¥" + item?.price + item?.buyNuminfo)
        helper.getView<ConstraintLayout>(ViewIds2.clContent).setOnClickListener { view ->
            if (ClickGuard.onClick(view)) return@setOnClickListener
            listener?.onPayItemClick(helper)
        }
        // The row clicks itself only while selectedHolder is still null, so it goes through the
        // same listener path as a real tap.
        if (selectedHolder == null && item?.defaultSelect == 1) {
            helper.getView<ConstraintLayout>(ViewIds2.clContent).performClick()
        }
        ImageLoader.with(context)
            .load(item?.icon)
            .into(helper.getView<ImageView>(ViewIds2.ivIcon))
    }

    fun setItemSelected(holder: BaseViewHolder, isSelected: Boolean) {
        holder.setBackgroundResource(
            ViewIds2.clContent,
            if (isSelected) DrawableIds.img_zhifu_kuang_xuanzhong else DrawableIds.img_zhifu_kuang_weixuanzhong
        )
        holder.setBackgroundResource(
            ViewIds2.tvDiscount,
            if (isSelected) DrawableIds.img_zhifu_zhekou_xuanzhong else DrawableIds.img_zhifu_zhekou_weixuanzhong
        )
        holder.setVisible(ViewIds2.viewIconSelectBg, isSelected)
    }

    fun setListener(listener: OnPayItemClickListener) {
        this.listener = listener
    }

    /**
     * With no selection, the holder is highlighted. With a different item selected, the old holder
     * is unhighlighted first. Passing the same item again changes nothing. It returns the member
     * selected afterwards.
     */
    fun selectMember(helper: BaseViewHolder, item: ShopListMember?): ShopListMember? {
        if (selectedMember == null) {
            this.selectedHolder = helper
            this.selectedMember = item
            setItemSelected(helper, true)
        } else if (selectedMember != item) {
            // The !! relies on selectedHolder being set whenever selectedMember is non-null, which
            // this method maintains.
            setItemSelected(selectedHolder!!, false)
            this.selectedHolder = helper
            this.selectedMember = item
            setItemSelected(helper, true)
        }
        return this.selectedMember
    }
}
