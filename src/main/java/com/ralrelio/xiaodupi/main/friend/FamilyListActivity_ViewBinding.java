/*
 * Butter Knife-style binding for a FamilyListActivity: the constructor stores the rv_list
 * RecyclerView from the root view into the activity, and unbind drops that reference.
 */
package com.ralrelio.xiaodupi.main.friend;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdResources;

public final class FamilyListActivity_ViewBinding implements Unbinder {
    public FamilyListActivity target;

    @UiThread
    public FamilyListActivity_ViewBinding(FamilyListActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, IdResources.rv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FamilyListActivity target = this.target;
        // unbind may run only once, because target is nulled here and a later call reaches the
        // exception below.
        if (target != null) {
            this.target = null;
            target.recyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
