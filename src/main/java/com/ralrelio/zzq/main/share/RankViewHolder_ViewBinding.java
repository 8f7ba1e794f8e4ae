/*
 * Fills RankViewHolder's three text fields from the row view by id, each required and
 * type-checked. unbind clears them again.
 */
package com.ralrelio.zzq.main.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public final class RankViewHolder_ViewBinding implements Unbinder {
    public RankViewHolder target;

    @UiThread
    public RankViewHolder_ViewBinding(RankViewHolder target, View source) {
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tv_name, "field 'tvName'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, ViewIds.tv_rank, "field 'tvRank'", TextView.class);
        target.tvRankModify = Utils.findRequiredViewAsType(source, ViewIds.tv_rank_modify, "field 'tvRankModify'", TextView.class);
    }

    @Override
    public void unbind() {
        RankViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.tvName = null;
            target.tvRank = null;
            target.tvRankModify = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
