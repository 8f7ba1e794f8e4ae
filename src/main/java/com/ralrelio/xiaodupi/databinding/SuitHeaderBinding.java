/*
 * Returns from getRoot the RelativeLayout held in the public rootView field, which is set outside
 * this class.
 */
package com.ralrelio.xiaodupi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SuitHeaderBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
