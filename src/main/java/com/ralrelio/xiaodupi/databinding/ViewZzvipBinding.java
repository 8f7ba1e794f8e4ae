/*
 * Holds a plain View in the public rootView field and returns it unchanged from getRoot.
 */
package com.ralrelio.xiaodupi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewZzvipBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
