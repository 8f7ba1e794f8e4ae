/*
 * Holds a plain View as the binding root in a public field and returns it from getRoot.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MemoryCardViewBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
