/*
 * Wires VipActivity's list, progress container and progress image to views looked up inside a
 * given root view, and clears those references again on unbind. Unbind relies on the constructor
 * having set the target, and a second unbind call throws because the first one nulls it.
 */
package com.ralrelio.xiaodupi.main.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrelio.xiaodupi.base.BaseActivity_ViewBinding;

import unnamed.IdRes;

public final class VipActivity_ViewBinding extends BaseActivity_ViewBinding {

    public VipActivity target;

    @UiThread
    public VipActivity_ViewBinding(VipActivity target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife's required lookup throws if the id is missing or the view has another type,
        // and names the field in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.progressContainer = Utils.findRequiredViewAsType(source, IdRes.rl_progress, "field 'progressContainer'", RelativeLayout.class);
        target.progressImage = Utils.findRequiredViewAsType(source, IdRes.iv_progress, "field 'progressImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        VipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before its fields are cleared, so a repeated call stops at the
        // check above.
        this.target = null;

        target.recyclerView = null;
        target.progressContainer = null;
        target.progressImage = null;

        super.unbind();
    }
}
