/*
 * Attaches the seven views of a PersonalHomepage layout to the matching fields of the target, and
 * detaches them again. The constructor looks up each id under source and casts the view to the
 * field's type. findRequiredViewAsType throws, quoting the field name, when a view is missing or
 * of another type, so the layout must hold all seven. unbind forgets the stored target first and
 * then nulls every field so the views can be released.
 */
package com.ralrelio.zzq.main.personalPage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.zzq.view.Skeleton.SkeletonView;

import unnamed.ViewIds;

public final class PersonalHomepage_ViewBinding implements Unbinder {
    public PersonalHomepage target;

    @UiThread
    public PersonalHomepage_ViewBinding(PersonalHomepage target, View source) {
        this.target = target;

        target.skeletonView = Utils.findRequiredViewAsType(source, ViewIds.virtual_skeleton, "field 'skeletonView'", SkeletonView.class);
        target.lavAvatarDefault = Utils.findRequiredViewAsType(source, ViewIds.lav_avatar_default, "field 'lavAvatarDefault'", LottieAnimationView.class);
        target.rlTips = Utils.findRequiredViewAsType(source, ViewIds.rl_tips, "field 'rlTips'", RelativeLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, ViewIds.tv_tips, "field 'tvTips'", TextView.class);
        target.bgImage = Utils.findRequiredViewAsType(source, ViewIds.iv_background, "field 'bgImage'", ImageView.class);
        target.pullButton = Utils.findRequiredViewAsType(source, ViewIds.btn_pull, "field 'pullButton'", Button.class);
        target.reddotPersonal = Utils.findRequiredViewAsType(source, ViewIds.iv_red_dot_personal, "field 'reddotPersonal'", ImageView.class);
    }

    @Override
    public void unbind() {
        PersonalHomepage target = this.target;
        // This guards against unbinding twice: after the first call, target is already null, so a
        // repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skeletonView = null;
        target.lavAvatarDefault = null;
        target.rlTips = null;
        target.tvTips = null;
        target.bgImage = null;
        target.pullButton = null;
        target.reddotPersonal = null;
    }
}
