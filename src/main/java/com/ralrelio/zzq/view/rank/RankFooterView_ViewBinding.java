/*
 * Connects a RankFooterView to three child views found by id under a root view, and later
 * disconnects them. Each lookup must find a view of the given class or binding fails, and unbind
 * nulls the same fields.
 */
package com.ralrelio.zzq.view.rank;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.zzq.view.danmaku.DanmakuView;

import unnamed.ViewIds;

public final class RankFooterView_ViewBinding implements Unbinder {
  public RankFooterView target;

  @UiThread
  public RankFooterView_ViewBinding(RankFooterView target, View source) {
    this.target = target;

    target.danmakuView = Utils.findRequiredViewAsType(source, ViewIds.danmaku_view, "field 'danmakuView'", DanmakuView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, ViewIds.tv_fifty_notice, "field 'tvLimit'", TextView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, ViewIds.tv_nodata_notice, "field 'tvNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    RankFooterView target = this.target;
    // A second unbind call lands here, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.danmakuView = null;
    target.tvLimit = null;
    target.tvNodata = null;
  }
}
