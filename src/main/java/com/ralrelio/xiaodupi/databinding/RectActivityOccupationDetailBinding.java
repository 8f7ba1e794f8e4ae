/*
 * Exposes a RelativeLayout root through getRoot; the public, non-final field it returns is
 * assigned outside this class.
 */
package com.ralrelio.xiaodupi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RectActivityOccupationDetailBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
