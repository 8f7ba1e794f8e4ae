/*
 * Extends the base binding to fill the friend list activity's nine views after the base class
 * binds its optional ones. Every lookup here is required, so a layout that lacks any of these ids
 * fails when it is bound instead of leaving a null field. unbind clears these fields first and
 * then delegates to the base, which clears the shared fields.
 */
package com.ralrelio.xiaodupi.main.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrelio.xiaodupi.base.BaseActivity_ViewBinding;
import com.ralrelio.common_watch.view.MagicTextView;

import unnamed.ViewIds;

public final class FriendListActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held apart from the base target so that each level detects its own repeated unbind.
     */
    public FriendListActivity target2;

    @UiThread
    public FriendListActivity_ViewBinding(FriendListActivity target, View source) {
        super(target, source);
        this.target2 = target;
        // A required lookup throws IllegalStateException naming the field when the id is absent,
        // and checks the cast against the given class.
        target.recycleView = Utils.findRequiredViewAsType(source, ViewIds.recycleView, "field 'recycleView'", RecyclerView.class);
        target.tvPlaceholderNotice = Utils.findRequiredViewAsType(source, ViewIds.tvPlaceholderNotice, "field 'tvPlaceholderNotice'", TextView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, ViewIds.ivBg, "field 'ivBg'", ImageView.class);
        target.ivRankBoard = Utils.findRequiredViewAsType(source, ViewIds.ivRankBoard, "field 'ivRankBoard'", ImageView.class);
        target.ivFooterPlaceholder = Utils.findRequiredViewAsType(source, ViewIds.ivFooterPlaceholder, "field 'ivFooterPlaceholder'", ImageView.class);
        target.ivMe = Utils.findRequiredViewAsType(source, ViewIds.ivMe, "field 'ivMe'", ImageView.class);
        target.mtvMyRank = Utils.findRequiredViewAsType(source, ViewIds.mtvMyRank, "field 'mtvMyRank'", MagicTextView.class);
        target.ivFooterEntrance = Utils.findRequiredViewAsType(source, ViewIds.ivFooterEntrance, "field 'ivFooterEntrance'", ImageView.class);
        target.ivDimensionDoor = Utils.findRequiredViewAsType(source, ViewIds.ivDimensionDoor, "field 'ivDimensionDoor'", ImageView.class);
    }

    @Override
    public void unbind() {
        FriendListActivity target = this.target2;
        // A second unbind throws here, before the base call is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.recycleView = null;
        target.tvPlaceholderNotice = null;
        target.ivBg = null;
        target.ivRankBoard = null;
        target.ivFooterPlaceholder = null;
        target.ivMe = null;
        target.mtvMyRank = null;
        target.ivFooterEntrance = null;
        target.ivDimensionDoor = null;

        // Runs last, as the base's CallSuper marking requires, so the base fields such as
        // navigationBtn are cleared too.
        super.unbind();
    }
}
