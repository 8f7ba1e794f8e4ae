/*
 * Binds MessageCenterActivity's recycler view and clears it on unbind. The lookup is optional, so
 * a layout without that id leaves the field null instead of failing. unbind nulls target before
 * the field, so a second call finds target null and throws IllegalStateException.
 */
package com.ralrelio.xiaodupi.main.postcard;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdResources;

public final class MessageCenterActivity_ViewBinding implements Unbinder {
    public MessageCenterActivity target;

    @UiThread
    public MessageCenterActivity_ViewBinding(MessageCenterActivity messageCenterActivity, View view) {
        this.target = messageCenterActivity;
        messageCenterActivity.recyclerView = Utils.findOptionalViewAsType(view, IdResources.recycleView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageCenterActivity messageCenterActivity = this.target;
        if (messageCenterActivity != null) {
            this.target = null;
            messageCenterActivity.recyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
