/*
 * getRoot hands back the public rootView ConstraintLayout field unchanged, which is null until
 * some caller assigns it.
 */
package com.ralrelio.zzfamily.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AppAnnouncementDialogBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
