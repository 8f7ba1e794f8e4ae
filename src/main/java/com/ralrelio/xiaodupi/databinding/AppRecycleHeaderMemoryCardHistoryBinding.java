/*
 * Wraps a layout whose whole content is one TextView, giving typed access to it through getRoot.
 * Callers either call inflate, which builds the view and passes it to bind, or hand an existing
 * view straight to bind.
 */
package com.ralrelio.xiaodupi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.LayoutIds;

/**
 * A view binding class for the layout: {@layout app_recycle_header_memory_card_history}.
 */
public final class AppRecycleHeaderMemoryCardHistoryBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  public final TextView root;

  public AppRecycleHeaderMemoryCardHistoryBinding(@NonNull TextView root) {
    this.root = root;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static AppRecycleHeaderMemoryCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout parameters; the next step adds it by
    // hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.app_recycle_header_memory_card_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRecycleHeaderMemoryCardHistoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with a ClassCastException.
    return new AppRecycleHeaderMemoryCardHistoryBinding((TextView) rootView);
  }
}
