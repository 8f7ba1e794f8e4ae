/*
 * Binds the views of an AwardsDialog layout into the dialog's public fields, and clears them
 * again. The constructor finds each of ten views by resource id under the given root view, checks
 * its type, and stores it on the target. If any view is missing or has the wrong type,
 * ButterKnife's required lookup fails at once. unbind nulls those same fields and drops the
 * target, so it can run only once per binding.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.xiaodupi.view.commonViews.CommonButton;

import unnamed.IdResources;

public class AwardsDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog until unbind; null afterwards marks the bindings as cleared.
     */
    public AwardsDialog target;

    @UiThread
    public AwardsDialog_ViewBinding(AwardsDialog target, View source) {
        this.target = target;

        // The quoted text is the field name that ButterKnife reports if the lookup fails, not the
        // id.
        target.awardButton = Utils.findRequiredViewAsType(source, IdResources.awardButton, "field 'awardButton'", CommonButton.class);
        target.awardImage = Utils.findRequiredViewAsType(source, IdResources.awardImage, "field 'awardImage'", ImageView.class);
        target.awardTitle = Utils.findRequiredViewAsType(source, IdResources.awardTitle, "field 'awardTitle'", MagicTextView.class);
        target.awardBg = Utils.findRequiredViewAsType(source, IdResources.awardBg, "field 'awardBg'", ImageView.class);
        target.awardNum = Utils.findRequiredViewAsType(source, IdResources.awardNum, "field 'awardNum'", TextView.class);
        // Field and id names differ from here on, for example id iv_title goes into titleImage and
        // tv_desc into desc.
        target.titleImage = Utils.findRequiredViewAsType(source, IdResources.iv_title, "field 'titleImage'", ImageView.class);
        target.desc = Utils.findRequiredViewAsType(source, IdResources.tv_desc, "field 'desc'", TextView.class);
        target.awardName = Utils.findRequiredViewAsType(source, IdResources.awardName, "field 'awardName'", MagicTextView.class);
        target.topSpacer = Utils.findRequiredViewAsType(source, IdResources.topSpacer, "field 'topSpacer'", Space.class);
        target.vipSign = Utils.findRequiredViewAsType(source, IdResources.iv_vip_sign, "field 'vipSign'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AwardsDialog target = this.target;
        // A second unbind call throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.awardButton = null;
        target.awardImage = null;
        target.awardTitle = null;
        target.awardBg = null;
        target.awardNum = null;
        target.titleImage = null;
        target.desc = null;
        target.awardName = null;
        target.topSpacer = null;
        target.vipSign = null;
    }
}
