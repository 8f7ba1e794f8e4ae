/*
 * Binds the view_secondary_tab layout, whose ConstraintLayout root contains two RecyclerViews.
 * inflate creates the tree detached, adds it to the parent on request, then calls bind. bind finds
 * the primary list, then the secondary one, and throws naming the first that is missing.
 */
package com.ralrelio.xiaodupi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import unnamed.ViewIds2;
import unnamed.LayoutIds;

public final class ViewSecondaryTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView primaryTab;

  @NonNull
  public final RecyclerView secondaryTab;

  public ViewSecondaryTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView primaryTab, @NonNull RecyclerView secondaryTab) {
    this.rootView = rootView;
    this.primaryTab = primaryTab;
    this.secondaryTab = secondaryTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSecondaryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind needs, and the parent, if one
    // is passed, must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_secondary_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSecondaryTabBinding bind(@NonNull View rootView) {
    // The name of each view is recorded before its lookup so a failed lookup reports it.
    String missingId;
    // If rvPrimaryTab is missing, the block breaks before rvSecondaryTab is searched, so the
    // message names only rvPrimaryTab.
    missingId: {
      missingId = "rvPrimaryTab";
      RecyclerView primaryTab = (RecyclerView) rootView.findViewById(ViewIds2.rvPrimaryTab);
      if (primaryTab == null) {
        break missingId;
      }

      missingId = "rvSecondaryTab";
      RecyclerView secondaryTab = (RecyclerView) rootView.findViewById(ViewIds2.rvSecondaryTab);
      if (secondaryTab == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here instead.
      return new ViewSecondaryTabBinding((ConstraintLayout) rootView, primaryTab, secondaryTab);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
