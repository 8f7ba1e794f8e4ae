/*
 * Binds the memory card pack header layout and keeps typed references to its eleven required child
 * views plus the ConstraintLayout root. The inflate method builds the view tree and passes it to
 * bind, which looks up each child by ID in a fixed order and fails on the first one absent. The
 * constructor only stores what it is given, so bind is the path that guarantees every field refers
 * to a real view. Each field is final, so a binding stays tied to one view tree for its lifetime.
 */
package com.ralrelio.xiaodupi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.view.CommonButton;

import unnamed.LayoutIds;
import unnamed.ViewIds2;

/**
 * A view binding class for the layout: {@layout app_recycle_header_memory_card_pack}.
 */
public final class AppRecycleHeaderMemoryCardPackBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The 'payButton' view.
   */
  @NonNull
  public final CommonButton payButton;

  /**
   * The 'hintLayout' view.
   */
  @NonNull
  public final ConstraintLayout hintLayout;

  /**
   * The 'payLayout' view.
   */
  @NonNull
  public final ConstraintLayout payLayout;

  /**
   * The 'backgroundImage' view.
   */
  @NonNull
  public final ImageView backgroundImage;

  /**
   * The 'gifImage' view.
   */
  @NonNull
  public final ImageView gifImage;

  /**
   * The 'iconImage' view.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * The 'contentImage' view.
   */
  @NonNull
  public final ImageView contentImage;

  /**
   * The 'imageBottomSpace' view.
   */
  @NonNull
  public final Space imageBottomSpace;

  /**
   * The 'hintText' view.
   */
  @NonNull
  public final TextView hintText;

  /**
   * The 'originalPriceText' view.
   */
  @NonNull
  public final TextView originalPriceText;

  /**
   * The 'payText' view.
   */
  @NonNull
  public final TextView payText;

  /**
   * Performs no lookups or checks; callers that build a binding directly must pass views from the
   * same inflated tree themselves.
   */
  public AppRecycleHeaderMemoryCardPackBinding(@NonNull ConstraintLayout root,
      @NonNull CommonButton payButton, @NonNull ConstraintLayout hintLayout,
      @NonNull ConstraintLayout payLayout, @NonNull ImageView backgroundImage,
      @NonNull ImageView gifImage, @NonNull ImageView iconImage, @NonNull ImageView contentImage,
      @NonNull Space imageBottomSpace, @NonNull TextView hintText,
      @NonNull TextView originalPriceText, @NonNull TextView payText) {
    this.root = root;
    this.payButton = payButton;
    this.hintLayout = hintLayout;
    this.payLayout = payLayout;
    this.backgroundImage = backgroundImage;
    this.gifImage = gifImage;
    this.iconImage = iconImage;
    this.contentImage = contentImage;
    this.imageBottomSpace = imageBottomSpace;
    this.hintText = hintText;
    this.originalPriceText = originalPriceText;
    this.payText = payText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppRecycleHeaderMemoryCardPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the view is attached at most once; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(LayoutIds.app_recycle_header_memory_card_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRecycleHeaderMemoryCardPackBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingId;
    // Each step records the XML ID name before its lookup, so a break leaves missingId naming
    // exactly the view that was absent. For example, if cbPay is found but clHint is not,
    // missingId is "clHint" and the loop stops there. Reordering the steps changes which ID is
    // reported when several are missing, not whether bind fails.
    missingView: {
      missingId = "cbPay";
      // findViewById searches rootView and all of its descendants, so the view may sit at any
      // depth in the layout.
      CommonButton payButton = rootView.findViewById(ViewIds2.cbPay);
      if (payButton == null) {
        break missingView;
      }

      missingId = "clHint";
      ConstraintLayout hintLayout = rootView.findViewById(ViewIds2.clHint);
      if (hintLayout == null) {
        break missingView;
      }

      missingId = "clPay";
      ConstraintLayout payLayout = rootView.findViewById(ViewIds2.clPay);
      if (payLayout == null) {
        break missingView;
      }

      missingId = "ivBg";
      ImageView backgroundImage = rootView.findViewById(ViewIds2.ivBg);
      if (backgroundImage == null) {
        break missingView;
      }

      missingId = "ivGif";
      ImageView gifImage = rootView.findViewById(ViewIds2.ivGif);
      if (gifImage == null) {
        break missingView;
      }

      missingId = "ivIcon";
      ImageView iconImage = rootView.findViewById(ViewIds2.ivIcon);
      if (iconImage == null) {
        break missingView;
      }

      missingId = "ivImage";
      ImageView contentImage = rootView.findViewById(ViewIds2.ivImage);
      if (contentImage == null) {
        break missingView;
      }

      missingId = "sImageBottom";
      Space imageBottomSpace = rootView.findViewById(ViewIds2.sImageBottom);
      if (imageBottomSpace == null) {
        break missingView;
      }

      missingId = "tvHint";
      TextView hintText = rootView.findViewById(ViewIds2.tvHint);
      if (hintText == null) {
        break missingView;
      }

      missingId = "tvOriginalPrice";
      TextView originalPriceText = rootView.findViewById(ViewIds2.tvOriginalPrice);
      if (originalPriceText == null) {
        break missingView;
      }

      missingId = "tvPay";
      TextView payText = rootView.findViewById(ViewIds2.tvPay);
      if (payText == null) {
        break missingView;
      }

      // Reached only when all eleven lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new AppRecycleHeaderMemoryCardPackBinding((ConstraintLayout) rootView, payButton,
          hintLayout, payLayout, backgroundImage, gifImage, iconImage, contentImage,
          imageBottomSpace, hintText, originalPriceText, payText);
    }
    // Runs only after a break, turning a layout that lacks a required view into an immediate
    // failure. The message looks like "Missing required view with ID: tvPay" rather than leaving a
    // null field for later code to trip on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
