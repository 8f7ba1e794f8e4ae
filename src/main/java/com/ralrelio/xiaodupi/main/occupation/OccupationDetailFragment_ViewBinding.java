/*
 * Binds six views of the occupation detail screen onto OccupationDetailFragment after the base
 * binding runs, and clears them in unbind. Every lookup is optional, so fields whose ids the
 * layout lacks stay null and the fragment must check them before use.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.ViewIds2;

public final class OccupationDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
    public OccupationDetailFragment target;

    @UiThread
    public OccupationDetailFragment_ViewBinding(OccupationDetailFragment target, View source) {
        super(target, source);
        this.target = target;
        // Optional lookup: returns null when the id is absent, and a view of a different type
        // fails the cast with this field name in the message.
        target.occupationDetailImage = Utils.findOptionalViewAsType(source, ViewIds2.occupationDetailImage, "field 'occupationDetailImage'", ImageView.class);
        target.occupationName = Utils.findOptionalViewAsType(source, ViewIds2.occupationName, "field 'occupationName'", TextView.class);
        // Typed as Button, so the view at this id must be a Button or a subclass of it.
        target.occupationProgress = Utils.findOptionalViewAsType(source, ViewIds2.occupationProgress, "field 'occupationProgress'", Button.class);
        target.ivVipLogo = Utils.findOptionalViewAsType(source, ViewIds2.ivVipLogo, "field 'ivVipLogo'", ImageView.class);
        target.occupationDesc = Utils.findOptionalViewAsType(source, ViewIds2.occupationDesc, "field 'occupationDesc'", TextView.class);
        target.bottomButton = Utils.findOptionalViewAsType(source, ViewIds2.bottomButton, "field 'bottomButton'", SoundButton.class);
    }

    @Override
    public void unbind() {
        OccupationDetailFragment target = this.target;
        // Target is nulled below before the fields, so calling unbind twice throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.occupationDetailImage = null;
        target.occupationName = null;
        target.occupationProgress = null;
        target.ivVipLogo = null;
        target.occupationDesc = null;
        target.bottomButton = null;

        // Base fields are cleared after this class's own fields, the reverse of the constructor's
        // order.
        super.unbind();
    }
}
