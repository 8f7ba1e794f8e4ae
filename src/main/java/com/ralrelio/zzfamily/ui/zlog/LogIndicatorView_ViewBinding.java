/*
 * ButterKnife binding that sets LogIndicatorView.viewProgress from the inflated layout and clears
 * it again on unbind.
 */
package com.ralrelio.zzfamily.ui.zlog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.zzfamily.R;

public class LogIndicatorView_ViewBinding implements Unbinder {
  public LogIndicatorView target;

  @UiThread
  public LogIndicatorView_ViewBinding(LogIndicatorView target, View source) {
    this.target = target;

    // findRequiredView throws if the layout has no view_progress.
    target.viewProgress = Utils.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LogIndicatorView target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewProgress = null;
  }
}
