/*
 * Wires the three footer views into a PersonalFooterViewHolder and clears them again on unbind.
 * The constructor looks each view up in source by id and assigns it to the holder field.
 * ButterKnife's Utils throws IllegalStateException, naming the field, when a view is missing or
 * has the wrong type.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdRes;

public class PersonalFooterViewHolder_ViewBinding implements Unbinder {
    public PersonalFooterViewHolder target;

    @UiThread
    public PersonalFooterViewHolder_ViewBinding(PersonalFooterViewHolder target, View source) {
        this.target = target;

        target.bgImage = Utils.findRequiredViewAsType(source, IdRes.iv_bg, "field 'bgImage'", ImageView.class);
        target.notice = Utils.findRequiredViewAsType(source, IdRes.tv_notice, "field 'notice'", TextView.class);
        target.foldButton = Utils.findRequiredViewAsType(source, IdRes.ib_fold, "field 'foldButton'", ImageButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalFooterViewHolder target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgImage = null;
        target.notice = null;
        target.foldButton = null;
    }
}
