/*
 * Connects OccupationItemView's public view fields to views looked up by id under a source view,
 * and nulls them again on unbind. Each lookup uses findRequiredViewAsType, which throws, naming
 * the field in its message, when a view is missing or has the wrong type. unbind may run once per
 * binding: it clears the stored target first, so a second call hits the null check and throws
 * IllegalStateException.
 */
package com.ralrelio.xiaodupi.view.occupation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public class OccupationItemView_ViewBinding implements Unbinder {
    public OccupationItemView target;

    @UiThread
    public OccupationItemView_ViewBinding(OccupationItemView target, View source) {
        this.target = target;

        target.backgroundImage = Utils.findRequiredViewAsType(source, ViewIds2.imageViewBackground, "field 'backgroundImage'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, ViewIds2.imageView, "field 'imageView'", ImageView.class);
        target.imageViewSwitch = Utils.findRequiredViewAsType(source, ViewIds2.imageViewSwitch, "field 'imageViewSwitch'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, ViewIds2.textView, "field 'textView'", TextView.class);
        target.vipIcon = Utils.findRequiredViewAsType(source, ViewIds2.iv_vip, "field 'vipIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OccupationItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields so that a repeated unbind fails fast rather than
        // clearing them twice.
        this.target = null;

        target.backgroundImage = null;
        target.imageView = null;
        target.imageViewSwitch = null;
        target.textView = null;
        target.vipIcon = null;
    }
}
