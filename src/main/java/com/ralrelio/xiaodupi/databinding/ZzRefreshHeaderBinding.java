/*
 * Binding that holds a header's root view in a public field and returns it as the root.
 */
package com.ralrelio.xiaodupi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ZzRefreshHeaderBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
