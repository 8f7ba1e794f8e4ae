/*
 * Holds an AdapterRedDotCallbackConstraintLayout root field and returns it with its specific type
 * from getRoot; no inflation happens here.
 */
package com.ralrelio.zzfamily.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout;

public final class MemoryDetailListItemLessonBinding implements ViewBinding {
  @NonNull
  public AdapterRedDotCallbackConstraintLayout rootView;

  @Override
  @NonNull
  public AdapterRedDotCallbackConstraintLayout getRoot() {
    return rootView;
  }
}
