/*
 * Exposes a ConstraintLayout root via ViewBinding; getRoot returns the public rootView field,
 * which this class never sets itself.
 */
package com.ralrelio.xiaodupi.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FooterArticleListBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
