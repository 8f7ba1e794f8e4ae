/*
 * Implements ViewBinding with a ConstraintLayout root; getRoot returns the public rootView field,
 * which outside code assigns and may replace.
 */
package com.ralrelio.xiaodupi.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FooterSelectDialogBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
