/*
 * Exposes one public, non-final root View through getRoot, with no inflate or bind factory.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomepageBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
