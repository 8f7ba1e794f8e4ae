/*
 * Binds the contest rank layout to typed references for its root ConstraintLayout and eleven
 * required descendant views. Either inflate overload loads the layout and hands its root to bind.
 * bind looks up each descendant by ID in a fixed order, stops at the first one absent, and throws
 * a NullPointerException naming that ID. Only when every lookup succeeds does bind call the
 * constructor, which stores each reference in a final field that getRoot and callers then read.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.common_watch.view.MagicTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps the same view
 * references for its whole lifetime.
 */
public final class ActivityContestRankBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from ID sbBack; field names here do not always match IDs, and a missing-view error
   * reports the ID, not the field name.
   */
  @NonNull
  public final ScaleButton backButton;

  @NonNull
  public final ScaleButton sbLastContest;

  /**
   * Bound from ivTopBackground; topDividerImage and topDivider2Image likewise come from
   * ivTopDivider and ivTopDivider2.
   */
  @NonNull
  public final ImageView topBackgroundImage;

  @NonNull
  public final ImageView topDivider2Image;

  @NonNull
  public final ImageView topDividerImage;

  @NonNull
  public final MagicIndicator miRankArea;

  @NonNull
  public final ViewPager2 vpRank;

  @NonNull
  public final ScaleButton sbQuestionMark;

  @NonNull
  public final ScaleButton sbQuestionMarkClickArea;

  @NonNull
  public final MagicTextView tvTitleLabel;

  @NonNull
  public final MagicTextView tvTitle;

  /**
   * Parameter order differs from field declaration order, and several parameters share a type
   * (three ImageViews, four ScaleButtons, two MagicTextViews), so a swapped argument in bind would
   * still compile and silently bind the wrong view.
   */
  public ActivityContestRankBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView topBackgroundImage, @NonNull ImageView topDividerImage,
      @NonNull ImageView topDivider2Image, @NonNull MagicIndicator miRankArea,
      @NonNull ScaleButton backButton, @NonNull ScaleButton sbLastContest,
      @NonNull ScaleButton sbQuestionMark, @NonNull ScaleButton sbQuestionMarkClickArea,
      @NonNull MagicTextView tvTitle, @NonNull MagicTextView tvTitleLabel,
      @NonNull ViewPager2 vpRank) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.sbLastContest = sbLastContest;
    this.topBackgroundImage = topBackgroundImage;
    this.topDivider2Image = topDivider2Image;
    this.topDividerImage = topDividerImage;
    this.miRankArea = miRankArea;
    this.vpRank = vpRank;
    this.sbQuestionMark = sbQuestionMark;
    this.sbQuestionMarkClickArea = sbQuestionMarkClickArea;
    this.tvTitleLabel = tvTitleLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent-generated layout params and is
   * left detached.
   */
  @NonNull
  public static ActivityContestRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContestRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's own root rather than
    // parent, which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_contest_rank, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException;
    // the root is added before bind runs, so a later missing-view exception leaves it attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere; rootView must be a ConstraintLayout, or the cast at
   * the end throws ClassCastException, though only after all eleven lookups pass.
   */
  @NonNull
  public static ActivityContestRankBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name so that a missing view can be reported by name.
    String missingId;
    // Each failed lookup breaks past the return straight to the throw; for example, if
    // sbQuestionMark is absent the message reads "Missing required view with ID: sbQuestionMark",
    // and only the first absent ID in lookup order is ever reported.
    missingId: {
      missingId = "ivTopBackground";
      ImageView topBackgroundImage = rootView.findViewById(R.id.ivTopBackground);
      if (topBackgroundImage == null) {
        break missingId;
      }

      missingId = "ivTopDivider";
      ImageView topDividerImage = rootView.findViewById(R.id.ivTopDivider);
      if (topDividerImage == null) {
        break missingId;
      }

      missingId = "ivTopDivider2";
      ImageView topDivider2Image = rootView.findViewById(R.id.ivTopDivider2);
      if (topDivider2Image == null) {
        break missingId;
      }

      missingId = "miRankArea";
      MagicIndicator miRankArea = rootView.findViewById(R.id.miRankArea);
      if (miRankArea == null) {
        break missingId;
      }

      missingId = "sbBack";
      ScaleButton backButton = rootView.findViewById(R.id.sbBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "sbLastContest";
      ScaleButton sbLastContest = rootView.findViewById(R.id.sbLastContest);
      if (sbLastContest == null) {
        break missingId;
      }

      missingId = "sbQuestionMark";
      ScaleButton sbQuestionMark = rootView.findViewById(R.id.sbQuestionMark);
      if (sbQuestionMark == null) {
        break missingId;
      }

      missingId = "sbQuestionMarkClickArea";
      ScaleButton sbQuestionMarkClickArea = rootView.findViewById(R.id.sbQuestionMarkClickArea);
      if (sbQuestionMarkClickArea == null) {
        break missingId;
      }

      missingId = "tvTitle";
      MagicTextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvTitleLabel";
      MagicTextView tvTitleLabel = rootView.findViewById(R.id.tvTitleLabel);
      if (tvTitleLabel == null) {
        break missingId;
      }

      missingId = "vpRank";
      ViewPager2 vpRank = rootView.findViewById(R.id.vpRank);
      if (vpRank == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order; tvTitle must
      // precede tvTitleLabel because both are MagicTextViews and a swap would not fail to compile.
      return new ActivityContestRankBinding((ConstraintLayout) rootView, topBackgroundImage,
          topDividerImage, topDivider2Image, miRankArea, backButton, sbLastContest,
          sbQuestionMark, sbQuestionMarkClickArea, tvTitle, tvTitleLabel, vpRank);
    }
    // Reached only through a break, so missingId always holds the failed ID; the unchecked
    // exception needs no throws clause from callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
