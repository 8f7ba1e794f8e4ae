/*
 * Exposes a FrameLayout root via ViewBinding; getRoot returns the public rootView field, which
 * only callers outside this class assign.
 */
package com.ralrelio.xiaodupi.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPostcardInfoBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
