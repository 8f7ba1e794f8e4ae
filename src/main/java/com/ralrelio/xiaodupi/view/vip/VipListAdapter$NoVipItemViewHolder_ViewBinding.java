/*
 * Looks up the thirteen views of a non-member VIP row under the row's root view and stores each
 * one in the holder's field of the same name. It fails at the first id that is missing or whose
 * view has the wrong class. The lookups run in a fixed order, so the fields before a failing one
 * are already set on the holder. unbind afterwards only releases this binding's hold on the
 * holder.
 */
package com.ralrelio.xiaodupi.view.vip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.DpRoundedImageView;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;

import unnamed.R;

/**
 * Binds the views of a league row of the VIP page for a child who is no member (ButterKnife looks this class up by the holder's name).
 */
public final class VipListAdapter$NoVipItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can tell a first call from a repeated one; it is null after unbind.
     */
    private VipListAdapter.NoVipItemViewHolder target;

    /**
     * source is the row's root view, and every id below is searched for under it.
     */
    public VipListAdapter$NoVipItemViewHolder_ViewBinding(VipListAdapter.NoVipItemViewHolder target, View source) {
        this.target = target;
        // The description string names the field, and ButterKnife puts it in the exception when
        // the id is absent from source or its view is not of the given class.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", DpRoundedImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tv_vip_date, "field 'tvVipDate'", TextView.class);
        target.btnGetAward = Utils.findRequiredViewAsType(source, R.id.btn_get_award, "field 'btnGetAward'", SoundButton.class);
        target.ivAdFirst = Utils.findRequiredViewAsType(source, R.id.iv_ad_first, "field 'ivAdFirst'", ImageView.class);
        target.ivQrCodeBg = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_bg, "field 'ivQrCodeBg'", ImageView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        // The layout must declare ib_bottom as a SoundButton and iv_top as a Button. Any other
        // view class under these ids makes the lookup throw.
        target.ibBottom = Utils.findRequiredViewAsType(source, R.id.ib_bottom, "field 'ibBottom'", SoundButton.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", Button.class);
        target.ivRedDotVip = Utils.findRequiredViewAsType(source, R.id.iv_red_dot_vip, "field 'ivRedDotVip'", ImageView.class);
        target.ivAvatarBorder = Utils.findRequiredViewAsType(source, R.id.iv_avatar_border, "field 'ivAvatarBorder'", ImageView.class);
        target.ivNoVipSign = Utils.findRequiredViewAsType(source, R.id.iv_no_vip_sign, "field 'ivNoVipSign'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind is an error, not a no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
