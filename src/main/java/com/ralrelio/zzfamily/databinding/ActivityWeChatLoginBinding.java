/*
 * getRoot returns the public rootView ConstraintLayout field, which is null until a caller assigns
 * it.
 */
package com.ralrelio.zzfamily.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityWeChatLoginBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
