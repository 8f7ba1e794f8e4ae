/*
 * Wraps the activity_photo_list layout so callers reach its nine views through final fields
 * instead of repeated lookups. Either inflate overload parses the layout and hands the new tree to
 * bind, which finds each child by ID in a fixed order and builds the object through the
 * constructor. bind can also be called directly on a tree inflated elsewhere. Once built, the
 * fields never change, and getRoot returns the outer ConstraintLayout.
 */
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

public final class ActivityPhotoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final MagicIndicator miPhotoType;

  @NonNull
  public final RedDotView rdvPost;

  @NonNull
  public final ScaleButton backButton;

  @NonNull
  public final ScaleButton sbBackToTop;

  @NonNull
  public final ScaleButton sbPost;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpPhotos;

  public ActivityPhotoListBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout titleLayout, @NonNull MagicIndicator miPhotoType,
      @NonNull RedDotView rdvPost, @NonNull ScaleButton backButton,
      @NonNull ScaleButton sbBackToTop, @NonNull ScaleButton sbPost,
      @NonNull TextView tvTitle, @NonNull ViewPager2 vpPhotos) {
    this.root = root;
    this.titleLayout = titleLayout;
    this.miPhotoType = miPhotoType;
    this.rdvPost = rdvPost;
    this.backButton = backButton;
    this.sbBackToTop = sbBackToTop;
    this.sbPost = sbPost;
    this.tvTitle = tvTitle;
    this.vpPhotos = vpPhotos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches in the branch below. A parent, when
    // given, still supplies layout parameters for the root. Passing attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoListBinding bind(@NonNull View rootView) {
    // Each lookup first records its ID name so a missing view can be reported by name.
    String missingId;
    // Any null lookup breaks out of this block to the throw below, so only the first missing view
    // in this order is reported; e.g. if rdvPost and sbPost are both absent, the message ends in
    // rdvPost.
    missingId: {
      missingId = "clTitle";
      ConstraintLayout titleLayout = rootView.findViewById(R.id.clTitle);
      if (titleLayout == null) {
        break missingId;
      }

      missingId = "miPhotoType";
      MagicIndicator miPhotoType = rootView.findViewById(R.id.miPhotoType);
      if (miPhotoType == null) {
        break missingId;
      }

      missingId = "rdvPost";
      RedDotView rdvPost = rootView.findViewById(R.id.rdvPost);
      if (rdvPost == null) {
        break missingId;
      }

      missingId = "sbBack";
      ScaleButton backButton = rootView.findViewById(R.id.sbBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "sbBackToTop";
      ScaleButton sbBackToTop = rootView.findViewById(R.id.sbBackToTop);
      if (sbBackToTop == null) {
        break missingId;
      }

      missingId = "sbPost";
      ScaleButton sbPost = rootView.findViewById(R.id.sbPost);
      if (sbPost == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "vpPhotos";
      ViewPager2 vpPhotos = rootView.findViewById(R.id.vpPhotos);
      if (vpPhotos == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityPhotoListBinding((ConstraintLayout) rootView, titleLayout,
          miPhotoType, rdvPost, backButton, sbBackToTop, sbPost, tvTitle,
          vpPhotos);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
