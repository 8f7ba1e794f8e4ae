/*
 * Holds a RelativeLayout root for ViewBinding; getRoot returns the public, non-final rootView
 * field, which callers set from outside.
 */
package com.ralrelio.xiaodupi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ErrorInfoDialogBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
