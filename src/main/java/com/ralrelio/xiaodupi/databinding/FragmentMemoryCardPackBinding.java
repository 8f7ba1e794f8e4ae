/*
 * Wraps the fragment_memory_card_pack layout, whose root must be a ConstraintLayout holding a
 * CommonButton and a RecyclerView. inflate builds the tree detached, optionally adds it to the
 * parent, and hands it to bind, which resolves both children by ID before constructing the
 * binding.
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

import com.ralrelio.common_watch.view.CommonButton;

import unnamed.LayoutIds;
import unnamed.ViewIds2;

public final class FragmentMemoryCardPackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonButton button;

  @NonNull
  public final RecyclerView list;

  public FragmentMemoryCardPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonButton button, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.button = button;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoryCardPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the returned view; adding it afterwards
    // gives the same attachment while bind still sees that root, and a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(LayoutIds.fragment_memory_card_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoryCardPackBinding bind(@NonNull View rootView) {
    // Remembers the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "cbFakePay";
      CommonButton button = rootView.findViewById(ViewIds2.cbFakePay);
      if (button == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView list = rootView.findViewById(ViewIds2.rvList);
      if (list == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new FragmentMemoryCardPackBinding((ConstraintLayout) rootView, button, list);
    }
    // For example, if cbFakePay is found but rvList is not, missingId still holds "rvList" and the
    // message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
