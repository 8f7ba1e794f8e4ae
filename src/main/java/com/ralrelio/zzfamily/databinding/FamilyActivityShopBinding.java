/*
 * View binding whose getRoot returns the public rootView field as it stands, so the root is
 * whatever CoordinatorLayout was last stored there.
 */
package com.ralrelio.zzfamily.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FamilyActivityShopBinding implements ViewBinding {
  @NonNull
  public CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return this.rootView;
  }
}
