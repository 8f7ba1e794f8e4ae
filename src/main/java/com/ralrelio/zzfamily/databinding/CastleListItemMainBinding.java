/*
 * getRoot returns the public AdapterRedDotCallbackConstraintLayout field; this class never assigns
 * it, so it reads null until a caller sets it.
 */
package com.ralrelio.zzfamily.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout;

public final class CastleListItemMainBinding implements ViewBinding {
  @NonNull
  public AdapterRedDotCallbackConstraintLayout rootView;

  @Override
  @NonNull
  public AdapterRedDotCallbackConstraintLayout getRoot() {
    return rootView;
  }
}
