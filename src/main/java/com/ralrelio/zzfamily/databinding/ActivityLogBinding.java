/*
 * getRoot returns the public root field as it stands; nothing in this class assigns it, so code
 * outside the class must set it.
 */
package com.ralrelio.zzfamily.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout root;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
