/*
 * Connects the views of a VipListAdapter.ItemViewHolder to that holder's nullable fields, and
 * clears them again. ButterKnife.bind, called from the holder's init, finds this class by its name
 * and runs the constructor. The constructor looks up each view under the holder's item view and
 * stores it in the matching field. unbind reverses this: it drops the holder reference and sets
 * every field back to null, after which the holder's !! accesses would throw. The constructor is
 * marked @UiThread and expects to run on the main thread.
 */
package com.ralrelio.zzq.view.vip

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.Unbinder
import butterknife.internal.Utils

import com.ralrelio.common_watch.view.DpRoundedImageView

import unnamed.ViewIds


class `VipListAdapter$ItemViewHolder_ViewBinding` @UiThread constructor(target: VipListAdapter.ItemViewHolder, source: View) : Unbinder {
    /**
     * Non-null from construction until unbind. It is null afterwards, and that null is what makes
     * a second unbind fail.
     */
    private var target: VipListAdapter.ItemViewHolder?

    init {
        this.target = target
        // findRequiredViewAsType throws IllegalStateException, with the quoted field description
        // in its message, when the id is missing under source or the view is not of the given
        // class. So the inflated layout must contain every id below with a compatible view type.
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
        target.tvTitleQrcode = Utils.findRequiredViewAsType(
            source, ViewIds.tv_title_qrcode,
            "field 'tvTitleQrcode'", TextView::class.java
        )
        target.ivQrCode = Utils.findRequiredViewAsType(
            source, ViewIds.iv_qr_code,
            "field 'ivQrCode'", ImageView::class.java
        )
        target.rlQrcodeBg = Utils.findRequiredViewAsType(
            source, ViewIds.rl_qrcode_bg,
            "field 'rlQrcodeBg'", ConstraintLayout::class.java
        )
        target.ivQRCodeIcon = Utils.findRequiredViewAsType(
            source, ViewIds.iv_qr_code_icon,
            "field 'ivQRCodeIcon'", ImageView::class.java
        )
        target.btnChangeAccount = Utils.findRequiredViewAsType(
            source, ViewIds.btn_change_account,
            "field 'btnChangeAccount'", Button::class.java
        )
        target.clContainer = Utils.findRequiredViewAsType(
            source, ViewIds.cl_container,
            "field 'clContainer'", ConstraintLayout::class.java
        )
        // ibBottom and ivTop are cast to Button, matching the holder's declared field types.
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
        target.ivCommonModel = Utils.findRequiredViewAsType(
            source, ViewIds.iv_common_model,
            "field 'ivCommonModel'", ImageView::class.java
        )
        target.accountNUmber = Utils.findRequiredViewAsType(
            source,
            ViewIds.tv_account_number, "field 'accountNUmber'", TextView::class.java
        )
    }

    /**
     * The holder reference is cleared before the fields. A second call finds target null and
     * throws IllegalStateException instead of clearing twice.
     */
    override fun unbind() {
        val target = target
            ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.ivAvatar = null
        target.ivAvatarBorder = null
        target.tvUsername = null
        target.tvTitleQrcode = null
        target.ivQrCode = null
        target.rlQrcodeBg = null
        target.ivQRCodeIcon = null
        target.btnChangeAccount = null
        target.clContainer = null
        target.ibBottom = null
        target.ivTop = null
        target.ivRedDotVip = null
        target.ivCommonModel = null
        target.accountNUmber = null
    }
}
