/*
 * Butter Knife binding for SkeletonLoadingNoticeDialog. The constructor assigns the notice text
 * view and the top Space from the inflated layout to the dialog's fields, and unbind sets both
 * fields back to null.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public class SkeletonLoadingNoticeDialog_ViewBinding implements Unbinder {
  public SkeletonLoadingNoticeDialog target;

  @UiThread
  public SkeletonLoadingNoticeDialog_ViewBinding(SkeletonLoadingNoticeDialog target, View source) {
    this.target = target;

    // Both lookups throw if the view is missing or of another type, naming the field that was
    // being filled.
    target.travelingNotice = Utils.findRequiredViewAsType(source, ViewIds2.tv_traveling_notice, "field 'travelingNotice'", TextView.class);
    target.topSpacer = Utils.findRequiredViewAsType(source, ViewIds2.topSpacer, "field 'topSpacer'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkeletonLoadingNoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.travelingNotice = null;
    target.topSpacer = null;


  }
}
