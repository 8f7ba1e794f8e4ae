/*
 * Exposes a root LinearLayout through the ViewBinding contract; getRoot returns the public,
 * non-final rootLayout field unchanged.
 */
package com.ralrelio.zzfamily.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDebugSettingsBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
