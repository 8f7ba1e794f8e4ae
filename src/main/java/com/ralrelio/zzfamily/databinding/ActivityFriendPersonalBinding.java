/*
 * Binds the views of the activity_friend_personal layout: an app bar, a PersonalHomepageHeader, a
 * MagicIndicator, two ScaleButtons and a ViewPager2. inflate creates the tree and hands its root
 * to bind. bind looks up the six views by id in order and throws NullPointerException naming the
 * first one that is missing. The constructor stores the results in final fields, and getRoot
 * returns the ConstraintLayout root.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ui.newHomepage.castle.PersonalHomepageHeader;
import com.ralrelio.zzfamily.view.ScaleButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityFriendPersonalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PersonalHomepageHeader header;

  @NonNull
  public final MagicIndicator miPhotoType;

  @NonNull
  public final ScaleButton sbBack;

  @NonNull
  public final ScaleButton sbBackToTop;

  @NonNull
  public final ViewPager2 vpPhotos;

  public ActivityFriendPersonalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PersonalHomepageHeader header,
      @NonNull MagicIndicator miPhotoType, @NonNull ScaleButton sbBack,
      @NonNull ScaleButton sbBackToTop, @NonNull ViewPager2 vpPhotos) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.header = header;
    this.miPhotoType = miPhotoType;
    this.sbBack = sbBack;
    this.sbBackToTop = sbBackToTop;
    this.vpPhotos = vpPhotos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root; attaching
    // to parent happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_friend_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendPersonalBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String id;
    // id is set before each lookup so that breaking out leaves it naming the missing view. For
    // example, with only sbBackToTop absent, the lookups of appbar through sbBack succeed, the
    // search stops there, and vpPhotos is never searched for.
    missingId: {
      id = "appbar";
      AppBarLayout appbar = rootView.findViewById(R.id.appbar);
      if (appbar == null) {
        break missingId;
      }

      id = "header";
      PersonalHomepageHeader header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      id = "miPhotoType";
      MagicIndicator miPhotoType = rootView.findViewById(R.id.miPhotoType);
      if (miPhotoType == null) {
        break missingId;
      }

      id = "sbBack";
      ScaleButton sbBack = rootView.findViewById(R.id.sbBack);
      if (sbBack == null) {
        break missingId;
      }

      id = "sbBackToTop";
      ScaleButton sbBackToTop = rootView.findViewById(R.id.sbBackToTop);
      if (sbBackToTop == null) {
        break missingId;
      }

      id = "vpPhotos";
      ViewPager2 vpPhotos = rootView.findViewById(R.id.vpPhotos);
      if (vpPhotos == null) {
        break missingId;
      }

      // Runs only after all six lookups found a view; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityFriendPersonalBinding((ConstraintLayout) rootView, appbar, header,
          miPhotoType, sbBack, sbBackToTop, vpPhotos);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
