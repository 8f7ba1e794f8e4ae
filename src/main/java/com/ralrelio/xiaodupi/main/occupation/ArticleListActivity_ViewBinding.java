/*
 * Butter Knife view binding for ArticleListActivity. The constructor looks up the list, progress
 * container, progress image and root container in the source view and assigns them to the
 * activity's fields. unbind() nulls those fields and its own activity reference, so a second
 * unbind throws IllegalStateException.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdResources;

public class ArticleListActivity_ViewBinding implements Unbinder {
    public ArticleListActivity activity;

    @UiThread
    public ArticleListActivity_ViewBinding(ArticleListActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name is used in that error message.
        activity.listView = Utils.findRequiredViewAsType(source, IdResources.badgeListView, "field 'listView'", ListView.class);
        activity.progressContainer = Utils.findRequiredViewAsType(source, IdResources.rl_progress, "field 'progressContainer'", RelativeLayout.class);
        activity.progressImage = Utils.findRequiredViewAsType(source, IdResources.iv_progress, "field 'progressImage'", ImageView.class);
        activity.rootContainer = Utils.findRequiredViewAsType(source, IdResources.rootContainer, "field 'rootContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleListActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the fields, so a repeated call fails at the null
            // check.
            this.activity = null;
            activity.listView = null;
            activity.progressContainer = null;
            activity.progressImage = null;
            activity.rootContainer = null;
        }
    }
}
