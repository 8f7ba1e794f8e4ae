/*
 * Binds the badge list's single RecyclerView onto BadgeListFragment after the base binding runs,
 * and clears it in unbind, which may run only once.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.ViewIds2;

public class BadgeListFragment_ViewBinding extends BaseFragment_ViewBinding {
    public BadgeListFragment target;

    @UiThread
    public BadgeListFragment_ViewBinding(BadgeListFragment target, View source) {
        super(target, source);
        this.target = target;
        // Required lookup: a missing badgeListView id or a non-RecyclerView at that id throws when
        // binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds2.badgeListView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BadgeListFragment target = this.target;
        // A repeated unbind throws because the target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;

        super.unbind();
    }
}
