/*
 * Holds only a ConstraintLayout root for getRoot; the public field defaults to null until code
 * outside this class assigns it.
 */
package com.ralrelio.zzfamily.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CastleListHeaderViewBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
