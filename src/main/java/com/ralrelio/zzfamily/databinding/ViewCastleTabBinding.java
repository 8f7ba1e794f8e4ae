/*
 * Gives a tab layout with a label TextView and a plain tab View one typed holder. bind finds both
 * by id, the label first, and throws with the id name of the first one missing.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;

public final class ViewCastleTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tabText;

  @NonNull
  public final View tabView;

  /**
   * The tv and view parameters go into the tabText and tabView fields, in that order.
   */
  public ViewCastleTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTab,
      @NonNull View viewTab) {
    this.rootView = rootView;
    this.tabText = tvTab;
    this.tabView = viewTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCastleTabBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // A failed lookup records its id name and breaks out of this labeled block to the throw below.
    missingView: {
      TextView tvTab = rootView.findViewById(R.id.tvTab);
      if (tvTab == null) {
        missingId = "tvTab";
        break missingView;
      }

      // Found only as a plain View, so callers get no type-specific access.
      View viewTab = rootView.findViewById(R.id.viewTab);
      if (viewTab == null) {
        missingId = "viewTab";
        break missingView;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ViewCastleTabBinding((ConstraintLayout) rootView, tvTab, viewTab);
    }
    // Only reached through a break, so missingId is always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
