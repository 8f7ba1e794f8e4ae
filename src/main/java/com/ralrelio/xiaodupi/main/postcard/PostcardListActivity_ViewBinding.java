/*
 * Binds the activity's list, progress container and progress image by view id when constructed,
 * storing them on the activity's public fields. unbind clears those fields and can run only once.
 */
package com.ralrelio.xiaodupi.main.postcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrelio.xiaodupi.base.BaseActivity_ViewBinding;

import unnamed.IdRes;

public class PostcardListActivity_ViewBinding extends BaseActivity_ViewBinding {
    public PostcardListActivity target;

    @UiThread
    public PostcardListActivity_ViewBinding(PostcardListActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails if the view is missing or has another type; the quoted
        // string names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.rv_postcard, "field 'recyclerView'", RecyclerView.class);
        target.progressContainer = Utils.findRequiredViewAsType(source, IdRes.rl_progress, "field 'progressContainer'", RelativeLayout.class);
        target.progressImage = Utils.findRequiredViewAsType(source, IdRes.iv_progress, "field 'progressImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        PostcardListActivity target = this.target;
        // The target reference is cleared on the first unbind, so a second call throws instead of
        // clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.progressContainer = null;
            target.progressImage = null;
            super.unbind();
        }
    }
}
