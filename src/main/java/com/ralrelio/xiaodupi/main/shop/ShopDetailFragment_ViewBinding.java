/*
 * Looks up the shop-detail fragment's recycler view, award button, back-to-top image, progress
 * container and progress image in the inflated layout and assigns them to the fragment's fields,
 * after the base binding's own lookups. Every lookup is required, so binding fails if the layout
 * lacks one of these views or has it under a different type. unbind nulls the same five fields and
 * then lets the base class clear its own.
 */
package com.ralrelio.xiaodupi.main.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.ViewIds;

public final class ShopDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
    public ShopDetailFragment target;

    @UiThread
    public ShopDetailFragment_ViewBinding(ShopDetailFragment target, View source) {
        super(target, source);
        this.target = target;
        target.rvRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.rvRecyclerView, "field 'rvRecyclerView'", RecyclerView.class);
        target.fakeGetAward = Utils.findRequiredViewAsType(source, ViewIds.fakeGetAward, "field 'fakeGetAward'", SoundButton.class);
        target.ivBackToTop = Utils.findRequiredViewAsType(source, ViewIds.ivBackToTop, "field 'ivBackToTop'", ImageView.class);
        target.progressContainer = Utils.findRequiredViewAsType(source, ViewIds.rl_progress, "field 'progressContainer'", RelativeLayout.class);
        target.progressImage = Utils.findRequiredViewAsType(source, ViewIds.iv_progress, "field 'progressImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShopDetailFragment target = this.target;
        if (target == null) {
            // Unbinding twice throws, so each binding instance can be released only once.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rvRecyclerView = null;
            target.fakeGetAward = null;
            target.ivBackToTop = null;
            target.progressContainer = null;
            target.progressImage = null;
            super.unbind();
        }
    }
}
