/*
 * Turns an activity_answer_photo_list layout into typed references. inflate builds the view tree
 * and hands it to bind. bind looks up the four child views by id in a fixed order and either
 * returns a binding that holds them or throws, naming the first view it could not find. The root
 * is cast to ConstraintLayout, so the layout's top element must be one.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

/**
 * Binding for activity_answer_photo_list: back button, title, the answers' fragment container and
 * a back-to-top button.
 */
public final class ActivityAnswerPhotoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPhoto;

  @NonNull
  public final ScaleButton sbBack;

  @NonNull
  public final ScaleButton sbBackToTop;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes views that were already found; the fields are final, so a binding keeps pointing at the
   * same views for its lifetime.
   */
  public ActivityAnswerPhotoListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flPhoto,
      @NonNull ScaleButton sbBack, @NonNull ScaleButton sbBackToTop, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flPhoto = flPhoto;
    this.sbBack = sbBack;
    this.sbBackToTop = sbBackToTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the root by hand when asked. This way bind
    // receives the layout's own root instead of the parent, which inflate would return after
    // attaching.
    View root = inflater.inflate(R.layout.activity_answer_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first view the layout lacks is named in the exception. */
  @NonNull
  public static ActivityAnswerPhotoListBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets each failed lookup jump straight to the throw, with missingId naming
    // that field; only a complete set of views reaches the return. Example: a layout without
    // sbBackToTop passes flPhoto and sbBack, then breaks out with missingId "sbBackToTop".
    missingId: {
      missingId = "flPhoto";
      FrameLayout flPhoto = rootView.findViewById(R.id.flPhoto);
      if (flPhoto == null) {
        break missingId;
      }

      missingId = "sbBack";
      ScaleButton sbBack = rootView.findViewById(R.id.sbBack);
      if (sbBack == null) {
        break missingId;
      }

      missingId = "sbBackToTop";
      ScaleButton sbBackToTop = rootView.findViewById(R.id.sbBackToTop);
      if (sbBackToTop == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups have succeeded.
      return new ActivityAnswerPhotoListBinding((ConstraintLayout) rootView, flPhoto, sbBack, sbBackToTop, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
