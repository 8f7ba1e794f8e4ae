/*
 * Butter Knife view binding for BadgeListActivity. The constructor finds the list view by id in
 * source and stores it in the activity's recyclerView field. unbind clears that field and drops
 * the target, and a second unbind throws.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdResources;

public class BadgeListActivity_ViewBinding implements Unbinder {
  public BadgeListActivity target;

  @UiThread
  public BadgeListActivity_ViewBinding(BadgeListActivity target, View source) {
    this.target = target;

    // The required lookup throws if the view is missing or is not a RecyclerView, so the activity
    // never runs with a null list.
    target.recyclerView = Utils.findRequiredViewAsType(source, IdResources.badgeListView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
