/*
 * Returns from getRoot the HollowOutConstraintLayout stored in the public rootView field, which is
 * assigned outside this class and never checked here.
 */
package com.ralrelio.xiaodupi.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.xiaodupi.view.photo.view.HollowOutConstraintLayout;

public final class PostMultipleButtonsBinding implements ViewBinding {
  @NonNull
  public HollowOutConstraintLayout rootView;

  @Override
  @NonNull
  public HollowOutConstraintLayout getRoot() {
    return rootView;
  }
}
