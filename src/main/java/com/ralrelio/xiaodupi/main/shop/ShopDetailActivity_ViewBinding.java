/*
 * Binds four views of ShopDetailActivity from its root view and clears them on unbind. All four
 * use required lookups, unlike the optional one for the message center's list, so a layout missing
 * any of these ids fails at bind time instead of leaving a null field.
 */
package com.ralrelio.xiaodupi.main.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdResources;

public final class ShopDetailActivity_ViewBinding implements Unbinder {
    public ShopDetailActivity target;

    @UiThread
    public ShopDetailActivity_ViewBinding(ShopDetailActivity shopDetailActivity, View view) {
        this.target = shopDetailActivity;
        // Lookups run in field order, so the first missing id stops binding and the later fields
        // stay unset.
        shopDetailActivity.rvRecyclerView = Utils.findRequiredViewAsType(view, IdResources.rvRecyclerView, "field 'rvRecyclerView'", RecyclerView.class);
        shopDetailActivity.ivBackToTop = Utils.findRequiredViewAsType(view, IdResources.ivBackToTop, "field 'ivBackToTop'", ImageView.class);
        shopDetailActivity.progressContainer = Utils.findRequiredViewAsType(view, IdResources.rl_progress, "field 'progressContainer'", RelativeLayout.class);
        shopDetailActivity.progressImage = Utils.findRequiredViewAsType(view, IdResources.iv_progress, "field 'progressImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShopDetailActivity shopDetailActivity = this.target;
        if (shopDetailActivity != null) {
            // Clearing target first makes a second unbind reach the throw below instead of nulling
            // the fields again.
            this.target = null;
            shopDetailActivity.rvRecyclerView = null;
            shopDetailActivity.ivBackToTop = null;
            shopDetailActivity.progressContainer = null;
            shopDetailActivity.progressImage = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
