/*
 * Keeps a RelativeLayout in the public rootView field and returns it unchanged from getRoot.
 */
package com.ralrelio.xiaodupi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SuitItemViewBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
