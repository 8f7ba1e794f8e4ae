/*
 * getRoot returns the public FrameLayout field, which holds null until a caller assigns it.
 */
package com.ralrelio.zzfamily.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BaseMyCustomerProgressDialogBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
