/*
 * Fills BadgeListHeader's titleView and topSpacer from the inflated layout and clears them on
 * unbind.
 */
package com.ralrelio.xiaodupi.view.badgeList;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public class BadgeListHeader_ViewBinding implements Unbinder {
  public BadgeListHeader target;

  @UiThread
  public BadgeListHeader_ViewBinding(BadgeListHeader target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.titleView = Utils.findRequiredViewAsType(source, ViewIds2.titleView, "field 'titleView'", TextView.class);
    target.topSpacer = Utils.findRequiredViewAsType(source, ViewIds2.topSpacer, "field 'topSpacer'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeListHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into the exception above instead of a second
    // pass.
    this.target = null;

    target.titleView = null;
    target.topSpacer = null;
  }
}
