package com.ralrelio.xiaodupi.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout;

/**
 * A view binding class for the layout: {@layout app_recycle_item_combined_award}.
 */
public final class AppRecycleItemCombinedAwardBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  public AdapterRedDotCallbackConstraintLayout root;

  /**
   * Returns the AdapterRedDotCallbackConstraintLayout root as assigned. Nothing in this class sets
   * it, so its creator must assign it first.
   */
  @NonNull
  @Override
  public AdapterRedDotCallbackConstraintLayout getRoot() {
    return root;
  }
}
