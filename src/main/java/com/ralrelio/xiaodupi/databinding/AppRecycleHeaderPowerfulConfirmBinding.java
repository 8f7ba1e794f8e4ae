package com.ralrelio.xiaodupi.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout: {@layout app_recycle_header_powerful_confirm}.
 */
public final class AppRecycleHeaderPowerfulConfirmBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  public ConstraintLayout root;

  /**
   * Returns root as assigned. Nothing in this class sets it, so whoever creates the binding must
   * assign it first.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
