/*
 * Fills PkResultShareFragment's seven view fields from a source view by id, each required and cast
 * to its declared type. unbind later clears them.
 */
package com.ralrelio.zzq.main.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.zzq.main.result.ResultDetailView;

import unnamed.ViewIds;

public final class PkResultShareFragment_ViewBinding implements Unbinder {
    public PkResultShareFragment target;

    @UiThread
    public PkResultShareFragment_ViewBinding(PkResultShareFragment target, View source) {
        this.target = target;
        target.svContainer = Utils.findRequiredViewAsType(source, ViewIds.sv_container, "field 'svContainer'", ScrollView.class);
        target.resultDetailView = Utils.findRequiredViewAsType(source, ViewIds.view_result_detail, "field 'resultDetailView'", ResultDetailView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, ViewIds.tv_date, "field 'tvDate'", TextView.class);
        target.rvRank = Utils.findRequiredViewAsType(source, ViewIds.rv_rank, "field 'rvRank'", RecyclerView.class);
        target.ivBottom = Utils.findRequiredViewAsType(source, ViewIds.iv_bottom, "field 'ivBottom'", ImageView.class);
        target.spaceBottom = Utils.findRequiredViewAsType(source, ViewIds.space_bottom, "field 'spaceBottom'", Space.class);
        target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        PkResultShareFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.svContainer = null;
            target.resultDetailView = null;
            target.tvDate = null;
            target.rvRank = null;
            target.ivBottom = null;
            target.spaceBottom = null;
            target.tvName = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
