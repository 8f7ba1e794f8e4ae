/*
 * getRoot returns the public, mutable rootView RelativeLayout field, which holds null until some
 * caller assigns it.
 */
package com.ralrelio.zzfamily.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPhotoPickerDetailBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
