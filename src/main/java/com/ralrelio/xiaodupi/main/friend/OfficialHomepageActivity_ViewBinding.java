/*
 * Butter Knife-style binding that fills six view fields of an OfficialHomepageActivity from a root
 * view and later clears them. The constructor does a required, typed lookup for each resource ID.
 * unbind may be called once; after that, all six fields are null and a further call throws.
 */
package com.ralrelio.xiaodupi.main.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.RedDotView;

import unnamed.IdResources;

public final class OfficialHomepageActivity_ViewBinding implements Unbinder {
    public OfficialHomepageActivity target;

    @UiThread
    public OfficialHomepageActivity_ViewBinding(OfficialHomepageActivity target, View source) {
        this.target = target;
        // Each required lookup fails if source lacks the ID or the view has a different type, and
        // the quoted field name appears in that failure's message.
        target.ivContent = Utils.findRequiredViewAsType(source, IdResources.iv_content, "field 'ivContent'", ImageView.class);
        target.rlTips = Utils.findRequiredViewAsType(source, IdResources.rl_tips, "field 'rlTips'", RelativeLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, IdResources.tv_tips, "field 'tvTips'", TextView.class);
        target.bgImage = Utils.findRequiredViewAsType(source, IdResources.iv_background, "field 'bgImage'", ImageView.class);
        target.rdvNicknameRedDot = Utils.findRequiredViewAsType(source, IdResources.rdvNicknameRedDot, "field 'rdvNicknameRedDot'", RedDotView.class);
        target.ivBottomImage = Utils.findRequiredViewAsType(source, IdResources.iv_bottom_image, "field 'ivBottomImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        OfficialHomepageActivity target = this.target;
        // The null check on target guards against a repeated unbind, because target is cleared
        // before the six fields are.
        if (target != null) {
            this.target = null;
            target.ivContent = null;
            target.rlTips = null;
            target.tvTips = null;
            target.bgImage = null;
            target.rdvNicknameRedDot = null;
            target.ivBottomImage = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
