/*
 * ButterKnife binder for SplashActivity: the constructor fills ivSplash from the source view, and
 * unbind clears it again.
 */
package com.ralrelio.xiaodupi.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public final class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Optional lookup: a missing id leaves ivSplash null instead of throwing.
    target.ivSplash = Utils.findOptionalViewAsType(source, ViewIds.iv_splash, "field 'ivSplash'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplash = null;
  }
}
