/*
 * Binds the two views of an ErrorInfoDialog layout, the message text and the top spacer, into the
 * dialog's fields by resource id, with a type check. unbind nulls both fields and the stored
 * target, and it throws if it is called a second time.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdResources;

public class ErrorInfoDialog_ViewBinding implements Unbinder {
    public ErrorInfoDialog target;

    @UiThread
    public ErrorInfoDialog_ViewBinding(ErrorInfoDialog target, View source) {
        this.target = target;

        target.errorContent = Utils.findRequiredViewAsType(source, IdResources.errorContent, "field 'errorContent'", TextView.class);
        target.topSpacer = Utils.findRequiredViewAsType(source, IdResources.topSpacer, "field 'topSpacer'", Space.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorInfoDialog target = this.target;
        // The target is null only after an earlier unbind, so this guard allows one clear per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorContent = null;
        target.topSpacer = null;
    }
}
