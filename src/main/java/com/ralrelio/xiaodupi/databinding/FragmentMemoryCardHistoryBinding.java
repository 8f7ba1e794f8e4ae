/*
 * Wraps the fragment_memory_card_history layout: inflate builds the view tree, then bind looks up
 * the container FrameLayout and the RecyclerView by ID, failing fast if either is absent. The
 * result keeps final references to the root and both children, so callers reach them through
 * fields instead of repeated lookups.
 */
package com.ralrelio.xiaodupi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import unnamed.LayoutIds;
import unnamed.ViewIds2;

public final class FragmentMemoryCardHistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView list;

  public FragmentMemoryCardHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.container = container;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoryCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, and the view is then added by hand, so bind receives the
    // layout's own root and can cast it; with attachToParent true, a null parent throws here.
    View root = inflater.inflate(LayoutIds.fragment_memory_card_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoryCardHistoryBinding bind(@NonNull View rootView) {
    // Remembers the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "flContainer";
      FrameLayout container = rootView.findViewById(ViewIds2.flContainer);
      if (container == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView list = rootView.findViewById(ViewIds2.rvList);
      if (list == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentMemoryCardHistoryBinding((FrameLayout) rootView, container, list);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
