/*
 * Connects ShopFragment's view fields to views looked up by id in the given root, and clears them
 * again on unbind. The base class binds first, then each ButterKnife findRequiredViewAsType call,
 * which fails if a view is missing or has the wrong type.
 */
package com.ralrelio.xiaodupi.main.shop;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;
import com.ralrelio.xiaodupi.view.button.SoundImageView;

import unnamed.IdRes;

public final class ShopFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null only between construction and the first unbind. unbind uses it to detect a repeated
     * call.
     */
    public ShopFragment target;

    @UiThread
    public ShopFragment_ViewBinding(ShopFragment target, View source) {
        super(target, source);

        this.target = target;

        target.btnMessageCenter = Utils.findRequiredViewAsType(source, IdRes.btnMessageCenter, "field 'btnMessageCenter'", SoundImageView.class);
        target.ivRedDotMessageCenter = Utils.findRequiredViewAsType(source, IdRes.ivRedDotMessageCenter, "field 'ivRedDotMessageCenter'", ImageView.class);
        target.ivRedDotTitle = Utils.findRequiredViewAsType(source, IdRes.ivRedDotTitle, "field 'ivRedDotTitle'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, IdRes.ivIcon, "field 'ivIcon'", ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, IdRes.ivCover, "field 'ivCover'", ImageView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, IdRes.ivBackground, "field 'ivBackground'", ImageView.class);
        target.clIcon = Utils.findRequiredViewAsType(source, IdRes.clIcon, "field 'clIcon'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ShopFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnMessageCenter = null;
        target.ivRedDotMessageCenter = null;
        target.ivRedDotTitle = null;
        target.ivIcon = null;
        target.ivCover = null;
        target.ivBackground = null;
        target.clIcon = null;

        // This class's fields are cleared before the base class unbinds its own.
        super.unbind();
    }
}
