/*
 * Uses a RelativeLayout as the binding root, kept in a public field and returned unchanged by
 * getRoot.
 */
package com.ralrelio.zzfamily.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemPickerGroupBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
