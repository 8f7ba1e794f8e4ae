/*
 * Butter Knife-style binding that wires six views of a PersonalHomepageActivity, including a
 * SkeletonView and a ConstraintLayout used as pullButton, from a root view and clears them on
 * unbind. Each view is found by resource ID with a required, typed lookup. unbind works once;
 * after that, the fields are null and a repeated call throws.
 */
package com.ralrelio.xiaodupi.main.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView;

import unnamed.IdResources;

public final class PersonalHomepageActivity_ViewBinding implements Unbinder {
    public PersonalHomepageActivity target;

    @UiThread
    public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target, View source) {
        this.target = target;
        // A missing ID or a view of the wrong type makes the lookup fail, naming the quoted field
        // in the message, so the layout must contain all six IDs.
        target.skeletonView = Utils.findRequiredViewAsType(source, IdResources.virtual_skeleton, "field 'skeletonView'", SkeletonView.class);
        target.rlTips = Utils.findRequiredViewAsType(source, IdResources.rl_tips, "field 'rlTips'", RelativeLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, IdResources.tv_tips, "field 'tvTips'", TextView.class);
        target.bgImage = Utils.findRequiredViewAsType(source, IdResources.iv_background, "field 'bgImage'", ImageView.class);
        target.pullButton = Utils.findRequiredViewAsType(source, IdResources.cl_pull, "field 'pullButton'", ConstraintLayout.class);
        target.rdvNicknameRedDot = Utils.findRequiredViewAsType(source, IdResources.rdvNicknameRedDot, "field 'rdvNicknameRedDot'", RedDotView.class);
    }

    @Override
    public void unbind() {
        PersonalHomepageActivity target = this.target;
        // target is set to null before the fields are cleared, so the first unbind succeeds and
        // any later one falls through to the IllegalStateException.
        if (target != null) {
            this.target = null;
            target.skeletonView = null;
            target.rlTips = null;
            target.tvTips = null;
            target.bgImage = null;
            target.pullButton = null;
            target.rdvNicknameRedDot = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
