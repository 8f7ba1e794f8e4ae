/*
 * getRoot returns the public, mutable rootView LinearLayout field, which is null until some caller
 * assigns it.
 */
package com.ralrelio.zzfamily.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPhotoPickerBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
