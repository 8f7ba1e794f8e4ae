/*
 * Holds a ConstraintLayout root with an ImageView, a ScaleButton and a TextView in final public
 * fields. The static bind method looks each child up by ID under the given root and constructs the
 * holder, and getRoot returns that root for ViewBinding callers.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

public final class ViewFillSchoolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBottomBg;

  @NonNull
  public final ScaleButton sbSchool;

  @NonNull
  public final TextView tvSchoolHint;

  public ViewFillSchoolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBottomBg,
      @NonNull ScaleButton sbSchool, @NonNull TextView tvSchoolHint) {
    this.rootView = rootView;
    this.ivBottomBg = ivBottomBg;
    this.sbSchool = sbSchool;
    this.tvSchoolHint = tvSchoolHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches for ivBottomBg, then sbSchool, then tvSchoolHint. A null result breaks out at once,
   * so later IDs are never checked after a miss.
   */
  @NonNull
  public static ViewFillSchoolBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String idName;
    // The throw below is reached only through a break; for example, a missing sbSchool leaves
    // idName set to "sbSchool" for the message.
    missingId: {
      idName = "ivBottomBg";
      ImageView ivBottomBg = rootView.findViewById(R.id.ivBottomBg);
      if (ivBottomBg == null) {
        break missingId;
      }

      idName = "sbSchool";
      ScaleButton sbSchool = rootView.findViewById(R.id.sbSchool);
      if (sbSchool == null) {
        break missingId;
      }

      idName = "tvSchoolHint";
      TextView tvSchoolHint = rootView.findViewById(R.id.tvSchoolHint);
      if (tvSchoolHint == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException after
      // all three lookups have succeeded.
      return new ViewFillSchoolBinding((ConstraintLayout) rootView, ivBottomBg, sbSchool,
          tvSchoolHint);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
