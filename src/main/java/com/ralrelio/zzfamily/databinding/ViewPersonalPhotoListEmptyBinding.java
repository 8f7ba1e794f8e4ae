/*
 * Exposes a single ConstraintLayout through a mutable public field; getRoot returns that field
 * unchanged and no children are resolved.
 */
package com.ralrelio.zzfamily.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewPersonalPhotoListEmptyBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
