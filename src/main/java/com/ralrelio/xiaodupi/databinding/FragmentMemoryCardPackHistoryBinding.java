/*
 * Binds the fragment_memory_card_pack_history layout, a FrameLayout root with a single required
 * RecyclerView. inflate creates the tree detached, attaches it to the parent when asked, and
 * delegates to bind, which resolves the list or throws.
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

public final class FragmentMemoryCardPackHistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  public FragmentMemoryCardPackHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoryCardPackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout root, which bind
    // needs for its cast; the manual addView then attaches it only when requested.
    View root = inflater.inflate(LayoutIds.fragment_memory_card_pack_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoryCardPackHistoryBinding bind(@NonNull View rootView) {
    // Remembers the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "rvPackList";
      RecyclerView list = rootView.findViewById(ViewIds2.rvPackList);
      if (list == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentMemoryCardPackHistoryBinding((FrameLayout) rootView, list);
    }
    // The only possible message here names rvPackList, since that is the single lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
