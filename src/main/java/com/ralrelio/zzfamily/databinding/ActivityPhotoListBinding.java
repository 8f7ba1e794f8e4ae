package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of activity_photo_list; every field is non-null once bind returns.
 */
public final class ActivityPhotoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final MagicIndicator photoTypeIndicator;

  @NonNull
  public final RedDotView postDot;

  @NonNull
  public final ScaleButton backButton;

  @NonNull
  public final ScaleButton backToTopButton;

  @NonNull
  public final ScaleButton postButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 photoPager;

  /**
   * Stores the views without any lookup or check; bind is the path that guarantees they come from
   * one layout.
   */
  public ActivityPhotoListBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout titleLayout, @NonNull MagicIndicator photoTypeIndicator,
      @NonNull RedDotView postDot, @NonNull ScaleButton backButton,
      @NonNull ScaleButton backToTopButton, @NonNull ScaleButton postButton,
      @NonNull TextView titleText, @NonNull ViewPager2 photoPager) {
    this.root = root;
    this.titleLayout = titleLayout;
    this.photoTypeIndicator = photoTypeIndicator;
    this.postDot = postDot;
    this.backButton = backButton;
    this.backToTopButton = backToTopButton;
    this.postButton = postButton;
    this.titleText = titleText;
    this.photoPager = photoPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the inflater returns the layout's own root, which bind needs;
    // with attach true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_photo_list, parent, false);
    // Attaching by hand appends root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in field order and stops at the first missing one, so only one missing view is
   * reported per call.
   */
  @NonNull
  public static ActivityPhotoListBinding bind(@NonNull View rootView) {
    // Each lookup first records its ID name so a missing view can be reported by name.
    String missingId;
    missingId: {
      // The recorded names are layout IDs, not field names: a missing titleLayout reports
      // "clTitle".
      missingId = "clTitle";
      ConstraintLayout titleLayout = rootView.findViewById(R.id.clTitle);
      if (titleLayout == null) {
        break missingId;
      }

      missingId = "miPhotoType";
      MagicIndicator photoTypeIndicator = rootView.findViewById(R.id.miPhotoType);
      if (photoTypeIndicator == null) {
        break missingId;
      }

      missingId = "rdvPost";
      RedDotView postDot = rootView.findViewById(R.id.rdvPost);
      if (postDot == null) {
        break missingId;
      }

      missingId = "sbBack";
      ScaleButton backButton = rootView.findViewById(R.id.sbBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "sbBackToTop";
      ScaleButton backToTopButton = rootView.findViewById(R.id.sbBackToTop);
      if (backToTopButton == null) {
        break missingId;
      }

      missingId = "sbPost";
      ScaleButton postButton = rootView.findViewById(R.id.sbPost);
      if (postButton == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      missingId = "vpPhotos";
      ViewPager2 photoPager = rootView.findViewById(R.id.vpPhotos);
      if (photoPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // eight views were found.
      return new ActivityPhotoListBinding((ConstraintLayout) rootView, titleLayout,
          photoTypeIndicator, postDot, backButton, backToTopButton, postButton, titleText,
          photoPager);
    }
    // Reached only through a break, e.g. "Missing required view with ID: vpPhotos".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
