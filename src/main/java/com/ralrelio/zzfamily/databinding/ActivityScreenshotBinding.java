/*
 * Binds the activity_screenshot layout. inflate parses the layout and passes the tree to bind,
 * which looks up twenty-one child views by ID and stores them, with the root, in final fields
 * through the constructor. bind also serves callers that already hold an inflated tree. The
 * lookups run in a fixed order and stop at the first absent ID, so a layout that drops or renames
 * any of these IDs fails when bind runs rather than later when a field is used. After construction
 * the object only hands out these references, and getRoot returns the outer ConstraintLayout.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.common_watch.view.UserNameView;
import com.ralrelio.xiaodupi.view.ZzxyLevelInfoView;
import com.ralrelio.xiaodupi.view.ZzxyUserVipListView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.contestRank.ZZFamilyAvatarView;

public final class ActivityScreenshotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ZZFamilyAvatarView avatar;

  @NonNull
  public final ConstraintLayout clScreenShot;

  @NonNull
  public final ConstraintLayout clUserInfo;

  /**
   * A ConstraintLayout Group draws nothing itself but applies its visibility to the views it
   * references, so changing groupCastle's visibility affects each referenced view.
   */
  @NonNull
  public final Group groupCastle;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivSuit;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ZzxyLevelInfoView levelInfoView;

  @NonNull
  public final LinearLayout llCastle;

  @NonNull
  public final ScaleButton sbBack;

  @NonNull
  public final ScaleButton sbDownload;

  @NonNull
  public final ScaleButton sbSelect;

  /**
   * A Space widget takes up room in the layout but draws nothing.
   */
  @NonNull
  public final Space spBottom;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final MagicTextView tvStar;

  @NonNull
  public final UserNameView userNameView;

  /**
   * Typed only as View, so only plain View methods are available without a cast.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewSelect;

  @NonNull
  public final ZzxyUserVipListView viewVipList;

  /**
   * Arguments are assigned by position, and many share a type (five ImageViews, three
   * ScaleButtons, three ConstraintLayouts counting the root, two plain Views). A reordered call
   * therefore still compiles but puts views in the wrong fields.
   */
  public ActivityScreenshotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZZFamilyAvatarView avatar, @NonNull ConstraintLayout clScreenShot,
      @NonNull ConstraintLayout clUserInfo, @NonNull Group groupCastle,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBottom, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivSuit, @NonNull ImageView ivTop,
      @NonNull ZzxyLevelInfoView levelInfoView, @NonNull LinearLayout llCastle,
      @NonNull ScaleButton sbBack, @NonNull ScaleButton sbDownload, @NonNull ScaleButton sbSelect,
      @NonNull Space spBottom, @NonNull TextView tvSelect, @NonNull MagicTextView tvStar,
      @NonNull UserNameView userNameView, @NonNull View viewBottom, @NonNull View viewSelect,
      @NonNull ZzxyUserVipListView viewVipList) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clScreenShot = clScreenShot;
    this.clUserInfo = clUserInfo;
    this.groupCastle = groupCastle;
    this.ivBackground = ivBackground;
    this.ivBottom = ivBottom;
    this.ivQrCode = ivQrCode;
    this.ivSuit = ivSuit;
    this.ivTop = ivTop;
    this.levelInfoView = levelInfoView;
    this.llCastle = llCastle;
    this.sbBack = sbBack;
    this.sbDownload = sbDownload;
    this.sbSelect = sbSelect;
    this.spBottom = spBottom;
    this.tvSelect = tvSelect;
    this.tvStar = tvStar;
    this.userNameView = userNameView;
    this.viewBottom = viewBottom;
    this.viewSelect = viewSelect;
    this.viewVipList = viewVipList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attachment happens in the branch below. A parent,
    // when given, still supplies layout parameters. Passing attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenshotBinding bind(@NonNull View rootView) {
    // Each lookup first records its ID name so a missing view can be reported by name.
    String missingId;
    // A null result from any lookup breaks to the throw after this block. Because the IDs are
    // checked top to bottom, if both ivQrCode and tvStar are absent the exception names ivQrCode.
    missingId: {
      missingId = "avatar";
      // findViewById searches rootView itself and its descendants and returns the first match, so
      // a second view with the same ID is never reached.
      ZZFamilyAvatarView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "clScreenShot";
      ConstraintLayout clScreenShot = rootView.findViewById(R.id.clScreenShot);
      if (clScreenShot == null) {
        break missingId;
      }

      missingId = "clUserInfo";
      ConstraintLayout clUserInfo = rootView.findViewById(R.id.clUserInfo);
      if (clUserInfo == null) {
        break missingId;
      }

      missingId = "groupCastle";
      // Group comes from ConstraintLayout and is found like any other child view, by its ID.
      Group groupCastle = rootView.findViewById(R.id.groupCastle);
      if (groupCastle == null) {
        break missingId;
      }

      missingId = "ivBackground";
      ImageView ivBackground = rootView.findViewById(R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      missingId = "ivBottom";
      ImageView ivBottom = rootView.findViewById(R.id.ivBottom);
      if (ivBottom == null) {
        break missingId;
      }

      missingId = "ivQrCode";
      ImageView ivQrCode = rootView.findViewById(R.id.ivQrCode);
      if (ivQrCode == null) {
        break missingId;
      }

      missingId = "ivSuit";
      ImageView ivSuit = rootView.findViewById(R.id.ivSuit);
      if (ivSuit == null) {
        break missingId;
      }

      missingId = "ivTop";
      ImageView ivTop = rootView.findViewById(R.id.ivTop);
      if (ivTop == null) {
        break missingId;
      }

      missingId = "levelInfoView";
      ZzxyLevelInfoView levelInfoView = rootView.findViewById(R.id.levelInfoView);
      if (levelInfoView == null) {
        break missingId;
      }

      missingId = "llCastle";
      LinearLayout llCastle = rootView.findViewById(R.id.llCastle);
      if (llCastle == null) {
        break missingId;
      }

      missingId = "sbBack";
      ScaleButton sbBack = rootView.findViewById(R.id.sbBack);
      if (sbBack == null) {
        break missingId;
      }

      missingId = "sbDownload";
      ScaleButton sbDownload = rootView.findViewById(R.id.sbDownload);
      if (sbDownload == null) {
        break missingId;
      }

      missingId = "sbSelect";
      ScaleButton sbSelect = rootView.findViewById(R.id.sbSelect);
      if (sbSelect == null) {
        break missingId;
      }

      missingId = "spBottom";
      Space spBottom = rootView.findViewById(R.id.spBottom);
      if (spBottom == null) {
        break missingId;
      }

      missingId = "tvSelect";
      TextView tvSelect = rootView.findViewById(R.id.tvSelect);
      if (tvSelect == null) {
        break missingId;
      }

      missingId = "tvStar";
      MagicTextView tvStar = rootView.findViewById(R.id.tvStar);
      if (tvStar == null) {
        break missingId;
      }

      missingId = "userNameView";
      UserNameView userNameView = rootView.findViewById(R.id.userNameView);
      if (userNameView == null) {
        break missingId;
      }

      missingId = "viewBottom";
      // A plain View lookup accepts any widget with this ID, since no narrower type is requested.
      View viewBottom = rootView.findViewById(R.id.viewBottom);
      if (viewBottom == null) {
        break missingId;
      }

      missingId = "viewSelect";
      View viewSelect = rootView.findViewById(R.id.viewSelect);
      if (viewSelect == null) {
        break missingId;
      }

      missingId = "viewVipList";
      ZzxyUserVipListView viewVipList = rootView.findViewById(R.id.viewVipList);
      if (viewVipList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the inflated layout is not a
      // ConstraintLayout. The argument order here must match the constructor's parameter order.
      return new ActivityScreenshotBinding((ConstraintLayout) rootView, avatar, clScreenShot,
          clUserInfo, groupCastle, ivBackground, ivBottom, ivQrCode, ivSuit, ivTop, levelInfoView,
          llCastle, sbBack, sbDownload, sbSelect, spBottom, tvSelect, tvStar, userNameView,
          viewBottom, viewSelect, viewVipList);
    }
    // Reached only through a break, with missingId naming the failed lookup, e.g. "Missing
    // required view with ID: sbDownload".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
