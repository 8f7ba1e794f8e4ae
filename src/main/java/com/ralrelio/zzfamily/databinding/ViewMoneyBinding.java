/*
 * Holds one reassignable View as the binding root and returns it from getRoot, without child
 * lookups.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewMoneyBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
