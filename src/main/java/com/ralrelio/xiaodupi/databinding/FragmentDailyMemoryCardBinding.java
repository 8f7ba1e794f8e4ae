/*
 * Holds a RecyclerView as the ViewBinding root; getRoot returns the public rootView field, which
 * only callers outside the class assign.
 */
package com.ralrelio.xiaodupi.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentDailyMemoryCardBinding implements ViewBinding {
  @NonNull
  public RecyclerView rootView;

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }
}
