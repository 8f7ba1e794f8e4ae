/*
 * Connects the ten views of a content row to the PersonalItemViewHolder fields by id, and nulls
 * them all on unbind. None of these views gets a click listener, so unbind only clears fields.
 * Each lookup throws IllegalStateException naming the field if its view is missing or not of the
 * requested type, so the row layout must contain every one of these ids.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdRes;

public class PersonalItemViewHolder_ViewBinding implements Unbinder {
    public PersonalItemViewHolder target;

    @UiThread
    public PersonalItemViewHolder_ViewBinding(PersonalItemViewHolder target, View source) {
        this.target = target;

        // bgImage is shared by both layouts. postcardContainer, postcard and ivRare serve postcard
        // rows, and the left and right views serve occupation rows.
        target.postcardContainer = Utils.findRequiredViewAsType(source, IdRes.cl_postcard_container, "field 'postcardContainer'", ConstraintLayout.class);
        target.postcard = Utils.findRequiredViewAsType(source, IdRes.iv_postcard, "field 'postcard'", ImageView.class);
        target.ivRare = Utils.findRequiredViewAsType(source, IdRes.iv_rare, "field 'ivRare'", ImageView.class);
        target.bgImage = Utils.findRequiredViewAsType(source, IdRes.iv_bg, "field 'bgImage'", ImageView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, IdRes.iv_left, "field 'leftImage'", ImageView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, IdRes.iv_right, "field 'rightImage'", ImageView.class);
        target.leftName = Utils.findRequiredViewAsType(source, IdRes.tv_left, "field 'leftName'", TextView.class);
        target.rightName = Utils.findRequiredViewAsType(source, IdRes.tv_right, "field 'rightName'", TextView.class);
        target.leftVip = Utils.findRequiredViewAsType(source, IdRes.iv_vip_left, "field 'leftVip'", ImageView.class);
        target.rightVip = Utils.findRequiredViewAsType(source, IdRes.iv_vip_right, "field 'rightVip'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalItemViewHolder target = this.target;
        // A second call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.postcardContainer = null;
        target.postcard = null;
        target.ivRare = null;
        target.bgImage = null;
        target.leftImage = null;
        target.rightImage = null;
        target.leftName = null;
        target.rightName = null;
        target.leftVip = null;
        target.rightVip = null;
    }
}
