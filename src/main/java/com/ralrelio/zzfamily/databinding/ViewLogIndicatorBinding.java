/*
 * Holds a RelativeLayout in a mutable public field and returns it unchanged as the ViewBinding
 * root.
 */
package com.ralrelio.zzfamily.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewLogIndicatorBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
