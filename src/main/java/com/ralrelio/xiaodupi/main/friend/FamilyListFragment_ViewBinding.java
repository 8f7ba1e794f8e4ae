/*
 * Binds the fragment's single RecyclerView field to the rv_list view in its layout and nulls that
 * field on unbind. The base class is set up first and torn down last, and a second unbind throws
 * because target is already null.
 */
package com.ralrelio.xiaodupi.main.friend;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.ViewIds2;

public final class FamilyListFragment_ViewBinding extends BaseFragment_ViewBinding {
    public FamilyListFragment target;

    @UiThread
    public FamilyListFragment_ViewBinding(FamilyListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds2.rv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FamilyListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
