/*
 * Binds VipActivity's recyclerView field to the view with id rv_list found under a source view,
 * and clears that field again on unbind.
 */
package com.ralrelio.zzq.main.vip;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public final class VipActivity_ViewBinding implements Unbinder {
  public VipActivity target;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes any later unbind call throw instead of
    // running twice.
    this.target = null;

    target.recyclerView = null;
  }
}
