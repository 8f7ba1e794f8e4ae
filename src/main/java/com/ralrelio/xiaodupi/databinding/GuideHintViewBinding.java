/*
 * Implements ViewBinding over a LinearLayout root; getRoot returns the public rootView field,
 * which only external code assigns.
 */
package com.ralrelio.xiaodupi.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GuideHintViewBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
