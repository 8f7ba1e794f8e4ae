/*
 * Butter Knife-style binding for a ZZCollectionActivity: the constructor looks up the rv_list view
 * in the root view as a RecyclerView and stores it in the activity, and unbind releases it again.
 */
package com.ralrelio.xiaodupi.main.collection;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdResources;

public final class ZZCollectionActivity_ViewBinding implements Unbinder {
    public ZZCollectionActivity target;

    @UiThread
    public ZZCollectionActivity_ViewBinding(ZZCollectionActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, IdResources.rv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ZZCollectionActivity target = this.target;
        // Nulling target before the field means a second unbind finds null and throws instead of
        // clearing twice.
        if (target != null) {
            this.target = null;
            target.recyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
