/*
 * Connects BadgeListFooter's loadingInfo field to its view when ButterKnife.bind runs, and clears
 * it again on unbind.
 */
package com.ralrelio.xiaodupi.view.badgeList;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public class BadgeListFooter_ViewBinding implements Unbinder {
  public BadgeListFooter target;

  @UiThread
  public BadgeListFooter_ViewBinding(BadgeListFooter target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a TextView.
    target.loadingInfo = Utils.findRequiredViewAsType(source, ViewIds2.loadingInfo, "field 'loadingInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeListFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.loadingInfo = null;
  }
}
