package com.ralrelio.xiaodupi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout: {@layout activity_splash}.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  public RelativeLayout root;

  /**
   * Returns the RelativeLayout root as assigned. Nothing in this class sets it, so its creator
   * must.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
