/*
 * Returns its AdapterRedDotCallbackConstraintLayout root from getRoot; nothing here assigns the
 * public field, so it stays null until a caller sets it.
 */
package com.ralrelio.zzfamily.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout;

public final class AppRecycleItemFilterBinding implements ViewBinding {
  @NonNull
  public AdapterRedDotCallbackConstraintLayout rootView;

  @Override
  @NonNull
  public AdapterRedDotCallbackConstraintLayout getRoot() {
    return rootView;
  }
}
