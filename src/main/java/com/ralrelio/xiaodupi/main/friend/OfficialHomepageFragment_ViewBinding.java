/*
 * Fills six view fields of the fragment from its inflated layout and clears them on unbind:
 * images, a tips row with its text, and a red-dot view. Each lookup goes by id and class, so a
 * missing id, or a view of another class, fails when the binding is built. unbind nulls target
 * before the fields, so a repeated call throws instead of running twice. It calls the base unbind
 * only after its own fields are cleared.
 */
package com.ralrelio.xiaodupi.main.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.ViewIds2;

public final class OfficialHomepageFragment_ViewBinding extends BaseFragment_ViewBinding {
    public OfficialHomepageFragment target;

    @UiThread
    public OfficialHomepageFragment_ViewBinding(OfficialHomepageFragment target, View source) {
        super(target, source);

        this.target = target;

        target.ivContent = Utils.findRequiredViewAsType(source, ViewIds2.iv_content, "field 'ivContent'", ImageView.class);
        target.rlTips = Utils.findRequiredViewAsType(source, ViewIds2.rl_tips, "field 'rlTips'", RelativeLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, ViewIds2.tv_tips, "field 'tvTips'", TextView.class);
        // The field name differs from the id: bgImage is bound to the iv_background view.
        target.bgImage = Utils.findRequiredViewAsType(source, ViewIds2.iv_background, "field 'bgImage'", ImageView.class);
        target.rdvNicknameRedDot = Utils.findRequiredViewAsType(source, ViewIds2.rdvNicknameRedDot, "field 'rdvNicknameRedDot'", RedDotView.class);
        target.ivBottomImage = Utils.findRequiredViewAsType(source, ViewIds2.iv_bottom_image, "field 'ivBottomImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        OfficialHomepageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivContent = null;
        target.rlTips = null;
        target.tvTips = null;
        target.bgImage = null;
        target.rdvNicknameRedDot = null;
        target.ivBottomImage = null;

        super.unbind();
    }
}
