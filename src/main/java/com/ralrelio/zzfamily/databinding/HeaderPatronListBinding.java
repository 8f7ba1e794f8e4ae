/*
 * Binds an already inflated header view, taking its ConstraintLayout root and the RecyclerView
 * with id rvTypeList. It offers no inflate method, so callers must supply the view themselves.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;

public final class HeaderPatronListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView typeList;

  public HeaderPatronListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView typeList) {
    this.root = root;
    this.typeList = typeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderPatronListBinding bind(@NonNull View rootView) {
    String missingId;
    // If rvTypeList is absent, bind throws with that id name instead of returning a binding; the
    // root must also be a ConstraintLayout for the cast.
    missingId: {
      RecyclerView typeList = rootView.findViewById(R.id.rvTypeList);
      if (typeList == null) {
        missingId = "rvTypeList";
        break missingId;
      }
      return new HeaderPatronListBinding((ConstraintLayout) rootView, typeList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
