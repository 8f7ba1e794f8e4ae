/*
 * Binds four PostcardInfoView fields to views found in a source view and clears them again on
 * unbind. The constructor fails through Utils.findRequiredViewAsType when a view is missing or of
 * another type, and unbind can run only once.
 */
package com.ralrelio.xiaodupi.view.postcard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public final class PostcardInfoView_ViewBinding implements Unbinder {
    public PostcardInfoView target;

    @UiThread
    public PostcardInfoView_ViewBinding(PostcardInfoView target, View source) {
        this.target = target;

        target.locationName = Utils.findRequiredViewAsType(source, ViewIds2.locationName,
                "field 'locationName'", TextView.class);
        target.cityName = Utils.findRequiredViewAsType(source, ViewIds2.cityName,
                "field 'cityName'", TextView.class);
        target.locationDesc = Utils.findRequiredViewAsType(source, ViewIds2.locationDesc,
                "field 'locationDesc'", TextView.class);
        target.voiceButton = Utils.findRequiredViewAsType(source, ViewIds2.ib_voice,
                "field 'voiceButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        PostcardInfoView target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the view.
        this.target = null;

        target.locationName = null;
        target.cityName = null;
        target.locationDesc = null;
        target.voiceButton = null;
    }
}
