/*
 * Carries a ConstraintLayout root for ViewBinding; getRoot returns whatever outside code last
 * stored in the public, non-final rootView field.
 */
package com.ralrelio.xiaodupi.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogPowerfulConfirmBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
