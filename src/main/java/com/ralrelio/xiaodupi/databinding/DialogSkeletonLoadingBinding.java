/*
 * Implements ViewBinding with a ConstraintLayout root; getRoot returns the public, non-final
 * rootView field, which nothing in this class initialises.
 */
package com.ralrelio.xiaodupi.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogSkeletonLoadingBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
