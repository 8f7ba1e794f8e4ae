/*
 * Binds the memory screen layout: a Guideline, a Group for the daily prompt, a RecyclerView, two
 * ScaleButtons and the prompt TextView under a ConstraintLayout root. inflate inflates
 * R.layout.fragment_memory without attaching, adds it to a parent if asked and calls bind. bind
 * checks the six IDs in a fixed order and throws NullPointerException naming the first absent one.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

public final class FragmentMemoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under the ID glHorizontalCenter, so a missing guideline is reported with that ID and
   * not with the field name.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to all the views it references in
   * the layout.
   */
  @NonNull
  public final Group groupDailyPrompt;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * sbClickCloseHint and sbCloseHint are separate views under separate IDs, and bind needs both to
   * be present.
   */
  @NonNull
  public final ScaleButton sbClickCloseHint;

  @NonNull
  public final ScaleButton sbCloseHint;

  @NonNull
  public final TextView tvDailyPrompt;

  /**
   * Parameters follow the field order; the constructor does no checks, so a direct caller must
   * pass real views.
   */
  public FragmentMemoryBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull Group groupDailyPrompt, @NonNull RecyclerView recyclerView,
      @NonNull ScaleButton sbClickCloseHint, @NonNull ScaleButton sbCloseHint,
      @NonNull TextView tvDailyPrompt) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.groupDailyPrompt = groupDailyPrompt;
    this.recyclerView = recyclerView;
    this.sbClickCloseHint = sbClickCloseHint;
    this.sbCloseHint = sbCloseHint;
    this.tvDailyPrompt = tvDailyPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_memory, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID name of the first missing view.
    int id;
    String missingId;
    missingId: {
      id = R.id.glHorizontalCenter;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        missingId = "glHorizontalCenter";
        // Example: if the guideline is absent the block ends here, and the message ends in
        // glHorizontalCenter before any later ID is checked.
        break missingId;
      }

      id = R.id.groupDailyPrompt;
      Group groupDailyPrompt = rootView.findViewById(id);
      if (groupDailyPrompt == null) {
        missingId = "groupDailyPrompt";
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }

      id = R.id.sbClickCloseHint;
      ScaleButton sbClickCloseHint = rootView.findViewById(id);
      if (sbClickCloseHint == null) {
        missingId = "sbClickCloseHint";
        break missingId;
      }

      id = R.id.sbCloseHint;
      ScaleButton sbCloseHint = rootView.findViewById(id);
      if (sbCloseHint == null) {
        missingId = "sbCloseHint";
        break missingId;
      }

      id = R.id.tvDailyPrompt;
      TextView tvDailyPrompt = rootView.findViewById(id);
      if (tvDailyPrompt == null) {
        missingId = "tvDailyPrompt";
        break missingId;
      }

      // Runs only after all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentMemoryBinding((ConstraintLayout) rootView, guideline, groupDailyPrompt,
          recyclerView, sbClickCloseHint, sbCloseHint, tvDailyPrompt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
