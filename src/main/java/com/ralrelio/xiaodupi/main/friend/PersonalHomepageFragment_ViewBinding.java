/*
 * Fills six view fields of the fragment from its layout and clears them on unbind. Among them are
 * a SkeletonView and a ConstraintLayout held as pullButton. Each view is found by id and checked
 * against the declared class while the binding is built.
 */
package com.ralrelio.xiaodupi.main.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView;

import unnamed.ViewIds2;

public final class PersonalHomepageFragment_ViewBinding extends BaseFragment_ViewBinding {
    public PersonalHomepageFragment target;

    @UiThread
    public PersonalHomepageFragment_ViewBinding(PersonalHomepageFragment target, View source) {
        super(target, source);

        this.target = target;

        target.skeletonView = Utils.findRequiredViewAsType(source, ViewIds2.virtual_skeleton, "field 'skeletonView'", SkeletonView.class);
        target.rlTips = Utils.findRequiredViewAsType(source, ViewIds2.rl_tips, "field 'rlTips'", RelativeLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, ViewIds2.tv_tips, "field 'tvTips'", TextView.class);
        target.bgImage = Utils.findRequiredViewAsType(source, ViewIds2.iv_background, "field 'bgImage'", ImageView.class);
        // pullButton is typed as ConstraintLayout, so the view under cl_pull must be that class or
        // the typed lookup fails.
        target.pullButton = Utils.findRequiredViewAsType(source, ViewIds2.cl_pull, "field 'pullButton'", ConstraintLayout.class);
        target.rdvNicknameRedDot = Utils.findRequiredViewAsType(source, ViewIds2.rdvNicknameRedDot, "field 'rdvNicknameRedDot'", RedDotView.class);
    }

    @Override
    public void unbind() {
        PersonalHomepageFragment target = this.target;
        // target doubles as the bound flag: null means the fields were already cleared, so a
        // second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skeletonView = null;
        target.rlTips = null;
        target.tvTips = null;
        target.bgImage = null;
        target.pullButton = null;
        target.rdvNicknameRedDot = null;

        // The base bindings are released after this class's own fields, the reverse of the
        // constructor's order.
        super.unbind();
    }
}
