/*
 * Binds the activity_zz_castle layout, keeping its root ConstraintLayout, the rvTab RecyclerView,
 * the sbBack ScaleButton and the vpList ViewPager2 in final fields. inflate parses the layout and
 * passes it to bind, which finds the three children by ID and builds the object, or throws naming
 * the first ID it cannot find.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

public final class ActivityZzCastleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final ScaleButton sbBack;

  @NonNull
  public final ViewPager2 vpList;

  public ActivityZzCastleBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvTab,
      @NonNull ScaleButton sbBack, @NonNull ViewPager2 vpList) {
    this.rootView = rootView;
    this.rvTab = rvTab;
    this.sbBack = sbBack;
    this.vpList = vpList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZzCastleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZzCastleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds to parent when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_zz_castle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZzCastleBinding bind(@NonNull View rootView) {
    // Each lookup first records its ID name so a missing view can be reported by name.
    String missingId;
    // Checks run in the order rvTab, sbBack, vpList; a break on any null skips the return and
    // reaches the throw.
    missingId: {
      missingId = "rvTab";
      RecyclerView rvTab = rootView.findViewById(R.id.rvTab);
      if (rvTab == null) {
        break missingId;
      }

      missingId = "sbBack";
      ScaleButton sbBack = rootView.findViewById(R.id.sbBack);
      if (sbBack == null) {
        break missingId;
      }

      missingId = "vpList";
      ViewPager2 vpList = rootView.findViewById(R.id.vpList);
      if (vpList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityZzCastleBinding((ConstraintLayout) rootView, rvTab, sbBack, vpList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
