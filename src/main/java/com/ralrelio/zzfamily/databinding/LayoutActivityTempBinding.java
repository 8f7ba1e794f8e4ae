/*
 * Inflates the layout_activity_temp resource and pairs its ConstraintLayout root with the
 * flContainer FrameLayout found inside it. Both inflate overloads end in bind, which looks that
 * child up by ID and fails at once if it is absent, so a built binding always holds both views.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;

public final class LayoutActivityTempBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  public LayoutActivityTempBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; attaching is
    // done by hand below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_activity_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityTempBinding bind(@NonNull View rootView) {
    FrameLayout flContainer = (FrameLayout) rootView.findViewById(R.id.flContainer);
    // A layout without the flContainer ID throws here at bind time rather than later when the
    // container is used.
    if (flContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("flContainer"));
    }
    return new LayoutActivityTempBinding((ConstraintLayout) rootView, flContainer);
  }
}
