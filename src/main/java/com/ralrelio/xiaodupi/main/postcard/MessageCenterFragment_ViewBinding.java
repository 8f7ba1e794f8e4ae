/*
 * Binds the message-center fragment's list view and empty-state text view from the inflated
 * layout, after the base binding has done its own lookups, and clears both on unbind. Both lookups
 * are optional, so either field stays null if the layout lacks that view.
 */
package com.ralrelio.xiaodupi.main.postcard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.ViewIdResources;

public final class MessageCenterFragment_ViewBinding extends BaseFragment_ViewBinding {
    public MessageCenterFragment target;

    @UiThread
    public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findOptionalViewAsType(source, ViewIdResources.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findOptionalViewAsType(source, ViewIdResources.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageCenterFragment target = this.target;
        // A second unbind finds target already cleared and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.tvEmpty = null;
            super.unbind();
        }
    }
}
