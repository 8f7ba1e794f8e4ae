/*
 * Binds the two views of the activity_image_guide layout, an ImageView and a ScaleButton, under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind finds both
 * views by id and either builds the binding or throws NullPointerException naming the missing one.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

public final class ActivityImageGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ScaleButton sbNext;

  public ActivityImageGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ScaleButton sbNext) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.sbNext = sbNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageGuideBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String id;
    // imageView is checked before sbNext, so when both are missing the exception names imageView,
    // and when only sbNext is missing it names sbNext.
    missingId: {
      id = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = "sbNext";
      ScaleButton sbNext = rootView.findViewById(R.id.sbNext);
      if (sbNext == null) {
        break missingId;
      }

      // Reached only if both lookups returned views; the cast requires the layout's root element
      // to be a ConstraintLayout, or ClassCastException is thrown.
      return new ActivityImageGuideBinding((ConstraintLayout) rootView, imageView, sbNext);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
