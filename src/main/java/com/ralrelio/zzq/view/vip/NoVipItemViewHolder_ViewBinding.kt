/*
 * Connects the views of a VipListAdapter.NoVipItemViewHolder in the same way. ButterKnife.bind in
 * the holder's init finds this class by name, and the constructor fills the holder's twelve view
 * fields from the item view. unbind nulls those same twelve fields and the stored holder
 * reference. The holder's view accesses are therefore valid only between binding and unbinding.
 */
package com.ralrelio.zzq.view.vip

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.Unbinder
import butterknife.internal.Utils

import com.ralrelio.common_watch.view.DpRoundedImageView

import unnamed.ViewIds


class `VipListAdapter$NoVipItemViewHolder_ViewBinding` @UiThread constructor(target: VipListAdapter.NoVipItemViewHolder, source: View) : Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value marks the bindings as already
     * released.
     */
    private var target: VipListAdapter.NoVipItemViewHolder?

    init {
        this.target = target
        target.ivAvatar = Utils.findRequiredViewAsType(
            source, ViewIds.iv_avatar,
            "field 'ivAvatar'", DpRoundedImageView::class.java
        )
        target.ivAvatarBorder = Utils.findRequiredViewAsType(
            source, ViewIds.iv_avatar_border,
            "field 'ivAvatarBorder'", ImageView::class.java
        )
        target.tvUsername = Utils.findRequiredViewAsType(
            source, ViewIds.tv_username,
            "field 'tvUsername'", TextView::class.java
        )
        // ivAdFirst and ivQrCodeBg receive the first two ad images in the holder's bindAdImages.
        // That method casts their layout params to LinearLayout and ConstraintLayout params
        // respectively, so their parents in the layout must be of those types.
        target.ivAdFirst = Utils.findRequiredViewAsType(
            source, ViewIds.iv_ad_first,
            "field 'ivAdFirst'", ImageView::class.java
        )
        target.ivQrCodeBg = Utils.findRequiredViewAsType(
            source, ViewIds.iv_qr_code_bg,
            "field 'ivQrCodeBg'", ImageView::class.java
        )
        target.ivQrCode = Utils.findRequiredViewAsType(
            source, ViewIds.iv_qr_code,
            "field 'ivQrCode'", ImageView::class.java
        )
        // llContainer is where the holder adds ad image views beyond the second. Only the
        // container itself is bound here, not the children added to it later.
        target.llContainer = Utils.findRequiredViewAsType(
            source,
            ViewIds.ll_container, "field 'llContainer'", LinearLayout::class.java
        )
        target.ibBottom = Utils.findRequiredViewAsType(
            source, ViewIds.ib_bottom,
            "field 'ibBottom'", Button::class.java
        )
        target.ivTop = Utils.findRequiredViewAsType(
            source, ViewIds.iv_top,
            "field 'ivTop'", Button::class.java
        )
        target.ivRedDotVip = Utils.findRequiredViewAsType(
            source, ViewIds.iv_red_dot_vip,
            "field 'ivRedDotVip'", ImageView::class.java
        )
        target.tvVipValidDate = Utils.findRequiredViewAsType(
            source, ViewIds.tv_vip_valid_date,
            "field 'tvVipValidDate'", TextView::class.java
        )
        target.clVipValidDateContainer = Utils.findRequiredViewAsType(
            source,
            ViewIds.cl_vip_valid_date_container,
            "field 'clVipValidDateContainer'",
            ConstraintLayout::class.java
        )
    }

    /**
     * Throws IllegalStateException if called twice, because the first call leaves target null.
     */
    override fun unbind() {
        val target = target
            ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.ivAvatar = null
        target.ivAvatarBorder = null
        target.tvUsername = null
        target.ivAdFirst = null
        target.ivQrCodeBg = null
        target.ivQrCode = null
        target.llContainer = null
        target.ibBottom = null
        target.ivTop = null
        target.ivRedDotVip = null
        target.tvVipValidDate = null
        target.clVipValidDateContainer = null
    }
}
