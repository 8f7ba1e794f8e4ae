/*
 * Gives a screenshot layout with a castle image, a light image, a skeleton image and guideline,
 * and a like-count text view one typed holder. bind looks each required view up by id in a fixed
 * order and builds the holder only when all five are found. Otherwise it throws with the id name
 * of the first missing view.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.zzfamily.R;

public final class ScreenshotCastleViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView castleImage;

  @NonNull
  public final Guideline skeletonGuideline;

  @NonNull
  public final ImageView lightImage;

  @NonNull
  public final MagicTextView likeNumText;

  @NonNull
  public final ImageView skeletonImage;

  /**
   * The parameter order differs from the field order, and the iv and mtv parameters go into fields
   * with different names; callers must pass views in the parameter order.
   */
  public ScreenshotCastleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline skeletonGuideline, @NonNull ImageView ivCastle,
      @NonNull ImageView lightImage, @NonNull ImageView ivSkeleton,
      @NonNull MagicTextView mtvLikeNum) {
    this.rootView = rootView;
    this.castleImage = ivCastle;
    this.skeletonGuideline = skeletonGuideline;
    this.lightImage = lightImage;
    this.likeNumText = mtvLikeNum;
    this.skeletonImage = ivSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenshotCastleViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // Each failed lookup records its id name and breaks out of this labeled block, skipping the
    // rest and reaching the throw below.
    missingView: {
      Guideline skeletonGuideline = rootView.findViewById(R.id.glSkeleton);
      if (skeletonGuideline == null) {
        missingId = "glSkeleton";
        break missingView;
      }

      ImageView ivCastle = rootView.findViewById(R.id.ivCastle);
      if (ivCastle == null) {
        missingId = "ivCastle";
        break missingView;
      }

      ImageView ivLight = rootView.findViewById(R.id.ivLight);
      if (ivLight == null) {
        missingId = "ivLight";
        break missingView;
      }

      ImageView ivSkeleton = rootView.findViewById(R.id.ivSkeleton);
      if (ivSkeleton == null) {
        missingId = "ivSkeleton";
        break missingView;
      }

      // Checked last; if several views are missing, the exception names only the earliest in this
      // sequence.
      MagicTextView mtvLikeNum = rootView.findViewById(R.id.mtvLikeNum);
      if (mtvLikeNum == null) {
        missingId = "mtvLikeNum";
        break missingView;
      }

      // The root must be a ConstraintLayout, or this cast throws even after every child was found.
      return new ScreenshotCastleViewBinding((ConstraintLayout) rootView, skeletonGuideline,
          ivCastle, ivLight, ivSkeleton, mtvLikeNum);
    }
    // Only reached through a break, so missingId is always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
