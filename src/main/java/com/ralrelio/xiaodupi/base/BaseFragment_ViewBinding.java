/*
 * ButterKnife binder for BaseFragment. The constructor looks up topSpacer as an optional Space, so
 * a layout without that id leaves the field null instead of failing.
 */
package com.ralrelio.xiaodupi.base;

import android.view.View;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public class BaseFragment_ViewBinding implements Unbinder {
    public BaseFragment target;

    @UiThread
    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        target.topSpacer = Utils.findOptionalViewAsType(source, ViewIds.topSpacer, "field 'topSpacer'", Space.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseFragment target = this.target;
        // A second unbind throws. target is cleared before the field is nulled, so each binding
        // instance clears the fragment at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topSpacer = null;
    }
}
