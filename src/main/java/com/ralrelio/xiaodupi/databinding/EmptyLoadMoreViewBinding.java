/*
 * Exposes a Space root through ViewBinding; getRoot returns the public rootView field, which only
 * outside code assigns.
 */
package com.ralrelio.xiaodupi.databinding;

import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptyLoadMoreViewBinding implements ViewBinding {
  @NonNull
  public Space rootView;

  @NonNull
  @Override
  public Space getRoot() {
    return rootView;
  }
}
