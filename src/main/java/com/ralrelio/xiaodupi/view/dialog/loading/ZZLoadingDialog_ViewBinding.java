/*
 * Binds the single loading ImageView of a ZZLoadingDialog layout into the dialog's ivLoading
 * field, and unbind nulls it and the stored target. A second unbind throws because the target is
 * already null.
 */
package com.ralrelio.xiaodupi.view.dialog.loading;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdResources;

public class ZZLoadingDialog_ViewBinding implements Unbinder {
    public ZZLoadingDialog target;

    @UiThread
    public ZZLoadingDialog_ViewBinding(ZZLoadingDialog target, View source) {
        this.target = target;

        target.ivLoading = Utils.findRequiredViewAsType(source, IdResources.ivLoading, "field 'ivLoading'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZZLoadingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLoading = null;
    }
}
