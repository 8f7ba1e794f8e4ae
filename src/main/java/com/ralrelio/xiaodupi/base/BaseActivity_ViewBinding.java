/*
 * Fills three optional views of a BaseActivity from a root view and clears them again on unbind.
 * Each view is looked up by id and cast to its declared type. unbind drops the target reference
 * before nulling the fields, so a second call throws, and subclasses must call it after clearing
 * their own fields.
 */
package com.ralrelio.xiaodupi.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.ZZAvatarView;

import unnamed.ViewIds;

public class BaseActivity_ViewBinding implements Unbinder {
    public BaseActivity target;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        // Optional lookups give null when the layout lacks the id, so these fields may be null in
        // BaseActivity.
        target.navigationBtn = Utils.findOptionalViewAsType(source, ViewIds.btn_navigation, "field 'navigationBtn'", ZZAvatarView.class);
        target.navigationRedDot = Utils.findOptionalViewAsType(source, ViewIds.iv_red_dot_navigation, "field 'navigationRedDot'", ImageView.class);
        target.topSpacer = Utils.findOptionalViewAsType(source, ViewIds.topSpacer, "field 'topSpacer'", Space.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBtn = null;
        target.navigationRedDot = null;
        target.topSpacer = null;
    }
}
