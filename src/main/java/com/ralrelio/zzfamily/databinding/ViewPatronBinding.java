/*
 * Holds a ConstraintLayout root with an ImageView, a RedDotView and two TextViews in final public
 * fields. The static bind method resolves the children by ID beneath the root, in a fixed order,
 * and builds the holder. getRoot returns the root for code that works with any ViewBinding.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.zzfamily.R;

public final class ViewPatronBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPatron;

  @NonNull
  public final RedDotView redDot;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  public ViewPatronBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPatron,
      @NonNull RedDotView redDot, @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPatron = ivPatron;
    this.redDot = redDot;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up ivPatron, redDot, tvCount and tvName in that order. The first null stops the search,
   * so at most one missing ID is reported.
   */
  @NonNull
  public static ViewPatronBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String idName;
    // A break leaves this block, skips the return, and lands on the throw; for example, if only
    // tvCount is missing, the first two lookups succeed and the message names tvCount.
    missingId: {
      idName = "ivPatron";
      ImageView ivPatron = rootView.findViewById(R.id.ivPatron);
      if (ivPatron == null) {
        break missingId;
      }

      idName = "redDot";
      RedDotView redDot = rootView.findViewById(R.id.redDot);
      if (redDot == null) {
        break missingId;
      }

      idName = "tvCount";
      TextView tvCount = rootView.findViewById(R.id.tvCount);
      if (tvCount == null) {
        break missingId;
      }

      idName = "tvName";
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; passing another View type throws
      // ClassCastException instead of the missing-view error.
      return new ViewPatronBinding((ConstraintLayout) rootView, ivPatron, redDot, tvCount, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
