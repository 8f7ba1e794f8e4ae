/*
 * Implements ViewBinding with an AdapterRedDotCallbackConstraintLayout root: getRoot returns the
 * public rootView field, assigned from outside, typed to that class.
 */
package com.ralrelio.zzfamily.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout;

public final class FamilyItemSettingBottomBinding implements ViewBinding {
  @NonNull
  public AdapterRedDotCallbackConstraintLayout rootView;

  @Override
  @NonNull
  public AdapterRedDotCallbackConstraintLayout getRoot() {
    return rootView;
  }

}
