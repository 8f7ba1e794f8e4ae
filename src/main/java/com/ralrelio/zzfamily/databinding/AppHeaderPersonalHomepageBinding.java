/*
 * Holds typed references to a root ConstraintLayout and 52 views found beneath it, so callers
 * reach each one through a field instead of a repeated ID search. The static bind method is the
 * only entry point here that builds an instance. It looks up each view by resource ID in a fixed
 * order and stops at the first one that is missing. If every lookup succeeds, it passes all
 * results to the constructor, which only stores them. getRoot then returns the root view, as the
 * ViewBinding contract requires.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.common_watch.view.UserNameView;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.view.ZzxyLevelInfoView;
import com.ralrelio.xiaodupi.view.ZzxyUserVipListView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ui.newHomepage.CommonRankListView;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.contestRank.ZZFamilyAvatarView;

/**
 * Every field is final and is assigned exactly once in the constructor; when an instance comes
 * from bind, none of them is null, because bind throws before construction if any lookup fails.
 */
public final class AppHeaderPersonalHomepageBinding implements ViewBinding {
  /**
   * The root comes from casting bind's argument, not from an ID search, so it is the only field
   * with no missingId step.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ZZFamilyAvatarView avatar;

  @NonNull
  public final ScaleButton sbAction;

  @NonNull
  public final TextView tvAchievementTitle;

  /**
   * Found by its own ID lookup in bind, separately from rootView, so it is a different reference
   * from the root unless the root itself carries R.id.clRoot.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ScaleButton sbAddFriend;

  @NonNull
  public final UserNameView userNameView;

  @NonNull
  public final ZzxyUserVipListView viewVipList;

  @NonNull
  public final TextView tvStarHint;

  /**
   * A Space draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space spBottom;

  /**
   * A ConstraintLayout Barrier has no content of its own; its position follows the views it
   * references.
   */
  @NonNull
  public final Barrier darrierPhoto;

  @NonNull
  public final ImageView ivPostCard;

  @NonNull
  public final CommonRankListView patronView;

  @NonNull
  public final RecyclerView rvCastle;

  @NonNull
  public final RedDotView redDotFriend;

  @NonNull
  public final ScaleButton sbClickCloseHint;

  @NonNull
  public final RecyclerView rvRankList;

  @NonNull
  public final RecyclerView rvMoney;

  @NonNull
  public final ScaleButton sbSkeletonClickArea;

  @NonNull
  public final RedDotView redDotSetting;

  @NonNull
  public final View viewEnter;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final View viewUserEnter;

  @NonNull
  public final TextView tvUserHint;

  @NonNull
  public final View viewHolder;

  @NonNull
  public final MagicTextView tvStar;

  /**
   * Like spBottom, this only takes up room in the layout and draws nothing.
   */
  @NonNull
  public final Space spTip;

  /**
   * Filled from R.id.tv_tips, whose spelling differs from the field name; a failed lookup reports
   * "tvTips", not the XML ID.
   */
  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvPhotoHint;

  /**
   * A ConstraintLayout Group passes its visibility to each view it references, so one call shows
   * or hides all of them together.
   */
  @NonNull
  public final Group groupStarHint;

  /**
   * Filled from R.id.rl_tips; error messages name it "rlTips", which differs from the ID used in
   * the layout.
   */
  @NonNull
  public final RelativeLayout rlTips;

  @NonNull
  public final View viewDataBg;

  /**
   * Typed ImageView, while the other view-prefixed fields are plain View, so the layout element
   * with this ID must be an ImageView.
   */
  @NonNull
  public final ImageView viewRewardIcon;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final ScaleButton sbPhoto;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final RecyclerView rvRewardUser;

  @NonNull
  public final View viewBottomBg;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final ZzxyLevelInfoView levelInfoView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ScaleButton sbIndividuation;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvPhotoNum;

  @NonNull
  public final ScaleButton sbCloseHint;

  @NonNull
  public final TextView tvRewardUser;

  /**
   * The only sb-prefixed field typed SoundButton rather than ScaleButton; bind expects that type
   * for R.id.sbUserClick.
   */
  @NonNull
  public final SoundButton sbUserClick;

  @NonNull
  public final ScaleButton sbFriend;

  @NonNull
  public final RedDotView redDotIndividuation;

  @NonNull
  public final ScaleButton sbDownload;

  @NonNull
  public final RedDotView redDotPatron;

  public AppHeaderPersonalHomepageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZZFamilyAvatarView avatar, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clUserInfo, @NonNull Barrier darrierPhoto,
      @NonNull FrameLayout flContainer, @NonNull Group groupStarHint,
      @NonNull ImageView ivPlaceholder, @NonNull ImageView ivPostCard,
      @NonNull ImageView ivSetting, @NonNull ZzxyLevelInfoView levelInfoView,
      @NonNull CommonRankListView patronView, @NonNull RedDotView redDotFriend,
      @NonNull RedDotView redDotIndividuation, @NonNull RedDotView redDotPatron,
      @NonNull RedDotView redDotSetting, @NonNull RelativeLayout rlTips,
      @NonNull RecyclerView rvCastle, @NonNull RecyclerView rvData,
      @NonNull RecyclerView rvMoney, @NonNull RecyclerView rvPhoto,
      @NonNull RecyclerView rvRankList, @NonNull RecyclerView rvRewardUser,
      @NonNull ScaleButton sbAction, @NonNull ScaleButton sbAddFriend,
      @NonNull ScaleButton sbClickCloseHint, @NonNull ScaleButton sbCloseHint,
      @NonNull ScaleButton sbDownload, @NonNull ScaleButton sbFriend,
      @NonNull ScaleButton sbIndividuation, @NonNull ScaleButton sbPhoto,
      @NonNull ScaleButton sbSkeletonClickArea, @NonNull SoundButton sbUserClick,
      @NonNull Space spBottom, @NonNull Space spTip, @NonNull TextView tvAchievementTitle,
      @NonNull TextView tvPhotoHint, @NonNull TextView tvPhotoNum, @NonNull TextView tvReward,
      @NonNull TextView tvRewardUser, @NonNull MagicTextView tvStar,
      @NonNull TextView tvStarHint, @NonNull TextView tvTips, @NonNull TextView tvUserHint,
      @NonNull UserNameView userNameView, @NonNull View viewBottom, @NonNull View viewBottomBg,
      @NonNull View viewDataBg, @NonNull View viewEnter, @NonNull View viewHolder,
      @NonNull ImageView viewRewardIcon, @NonNull View viewUserEnter,
      @NonNull ZzxyUserVipListView viewVipList) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clRoot = clRoot;
    this.clUserInfo = clUserInfo;
    this.darrierPhoto = darrierPhoto;
    this.flContainer = flContainer;
    this.groupStarHint = groupStarHint;
    this.ivPlaceholder = ivPlaceholder;
    this.ivPostCard = ivPostCard;
    this.ivSetting = ivSetting;
    this.levelInfoView = levelInfoView;
    this.patronView = patronView;
    this.redDotFriend = redDotFriend;
    this.redDotIndividuation = redDotIndividuation;
    this.redDotPatron = redDotPatron;
    this.redDotSetting = redDotSetting;
    this.rlTips = rlTips;
    this.rvCastle = rvCastle;
    this.rvData = rvData;
    this.rvMoney = rvMoney;
    this.rvPhoto = rvPhoto;
    this.rvRankList = rvRankList;
    this.rvRewardUser = rvRewardUser;
    this.sbAction = sbAction;
    this.sbAddFriend = sbAddFriend;
    this.sbClickCloseHint = sbClickCloseHint;
    this.sbCloseHint = sbCloseHint;
    this.sbDownload = sbDownload;
    this.sbFriend = sbFriend;
    this.sbIndividuation = sbIndividuation;
    this.sbPhoto = sbPhoto;
    this.sbSkeletonClickArea = sbSkeletonClickArea;
    this.sbUserClick = sbUserClick;
    this.spBottom = spBottom;
    this.spTip = spTip;
    this.tvAchievementTitle = tvAchievementTitle;
    this.tvPhotoHint = tvPhotoHint;
    this.tvPhotoNum = tvPhotoNum;
    this.tvReward = tvReward;
    this.tvRewardUser = tvRewardUser;
    this.tvStar = tvStar;
    this.tvStarHint = tvStarHint;
    this.tvTips = tvTips;
    this.tvUserHint = tvUserHint;
    this.userNameView = userNameView;
    this.viewBottom = viewBottom;
    this.viewBottomBg = viewBottomBg;
    this.viewDataBg = viewDataBg;
    this.viewEnter = viewEnter;
    this.viewHolder = viewHolder;
    this.viewRewardIcon = viewRewardIcon;
    this.viewUserEnter = viewUserEnter;
    this.viewVipList = viewVipList;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout through a covariant override, and
   * returns the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout containing every listed ID, and returns a new
   * binding on each call. For example, if R.id.clRoot is absent, avatar is found first, missingId
   * becomes "clRoot", the break skips the return, and the exception reads "Missing required view
   * with ID: clRoot".
   */
  @NonNull
  public static AppHeaderPersonalHomepageBinding bind(@NonNull View rootView) {
    // Each step sets this to the name it is about to look up, so that after a break it names the
    // view that failed.
    String missingId;
    // Labelled block: break missingId jumps past the return to the throw, so the only normal exit
    // is the return at the end. The label and the String share a name, which Java allows because
    // labels and variables live in separate namespaces.
    missingId: {
      missingId = "avatar";
      // findViewById searches the subtree, the root included, and returns null when nothing
      // matches. Its generic result is assigned to the declared type unchecked, so a view of the
      // wrong class throws ClassCastException here instead of breaking out.
      ZZFamilyAvatarView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "clRoot";
      ConstraintLayout clRoot = rootView.findViewById(R.id.clRoot);
      if (clRoot == null) {
        break missingId;
      }

      missingId = "clUserInfo";
      ConstraintLayout clUserInfo = rootView.findViewById(R.id.clUserInfo);
      if (clUserInfo == null) {
        break missingId;
      }

      missingId = "darrierPhoto";
      Barrier darrierPhoto = rootView.findViewById(R.id.darrierPhoto);
      if (darrierPhoto == null) {
        break missingId;
      }

      missingId = "flContainer";
      FrameLayout flContainer = rootView.findViewById(R.id.flContainer);
      if (flContainer == null) {
        break missingId;
      }

      missingId = "groupStarHint";
      Group groupStarHint = rootView.findViewById(R.id.groupStarHint);
      if (groupStarHint == null) {
        break missingId;
      }

      missingId = "ivPlaceholder";
      ImageView ivPlaceholder = rootView.findViewById(R.id.ivPlaceholder);
      if (ivPlaceholder == null) {
        break missingId;
      }

      missingId = "ivPostCard";
      ImageView ivPostCard = rootView.findViewById(R.id.ivPostCard);
      if (ivPostCard == null) {
        break missingId;
      }

      missingId = "ivSetting";
      ImageView ivSetting = rootView.findViewById(R.id.ivSetting);
      if (ivSetting == null) {
        break missingId;
      }

      missingId = "levelInfoView";
      ZzxyLevelInfoView levelInfoView = rootView.findViewById(R.id.levelInfoView);
      if (levelInfoView == null) {
        break missingId;
      }

      missingId = "patronView";
      CommonRankListView patronView = rootView.findViewById(R.id.patronView);
      if (patronView == null) {
        break missingId;
      }

      missingId = "redDotFriend";
      RedDotView redDotFriend = rootView.findViewById(R.id.redDotFriend);
      if (redDotFriend == null) {
        break missingId;
      }

      missingId = "redDotIndividuation";
      RedDotView redDotIndividuation = rootView.findViewById(R.id.redDotIndividuation);
      if (redDotIndividuation == null) {
        break missingId;
      }

      missingId = "redDotPatron";
      RedDotView redDotPatron = rootView.findViewById(R.id.redDotPatron);
      if (redDotPatron == null) {
        break missingId;
      }

      missingId = "redDotSetting";
      RedDotView redDotSetting = rootView.findViewById(R.id.redDotSetting);
      if (redDotSetting == null) {
        break missingId;
      }

      missingId = "rlTips";
      // The XML ID is rl_tips, but missingId was set to the field name, so the message would say
      // rlTips.
      RelativeLayout rlTips = rootView.findViewById(R.id.rl_tips);
      if (rlTips == null) {
        break missingId;
      }

      missingId = "rvCastle";
      RecyclerView rvCastle = rootView.findViewById(R.id.rvCastle);
      if (rvCastle == null) {
        break missingId;
      }

      missingId = "rvData";
      RecyclerView rvData = rootView.findViewById(R.id.rvData);
      if (rvData == null) {
        break missingId;
      }

      missingId = "rvMoney";
      RecyclerView rvMoney = rootView.findViewById(R.id.rvMoney);
      if (rvMoney == null) {
        break missingId;
      }

      missingId = "rvPhoto";
      RecyclerView rvPhoto = rootView.findViewById(R.id.rvPhoto);
      if (rvPhoto == null) {
        break missingId;
      }

      missingId = "rvRankList";
      RecyclerView rvRankList = rootView.findViewById(R.id.rvRankList);
      if (rvRankList == null) {
        break missingId;
      }

      missingId = "rvRewardUser";
      RecyclerView rvRewardUser = rootView.findViewById(R.id.rvRewardUser);
      if (rvRewardUser == null) {
        break missingId;
      }

      missingId = "sbAction";
      ScaleButton sbAction = rootView.findViewById(R.id.sbAction);
      if (sbAction == null) {
        break missingId;
      }

      missingId = "sbAddFriend";
      ScaleButton sbAddFriend = rootView.findViewById(R.id.sbAddFriend);
      if (sbAddFriend == null) {
        break missingId;
      }

      missingId = "sbClickCloseHint";
      ScaleButton sbClickCloseHint = rootView.findViewById(R.id.sbClickCloseHint);
      if (sbClickCloseHint == null) {
        break missingId;
      }

      missingId = "sbCloseHint";
      ScaleButton sbCloseHint = rootView.findViewById(R.id.sbCloseHint);
      if (sbCloseHint == null) {
        break missingId;
      }

      missingId = "sbDownload";
      ScaleButton sbDownload = rootView.findViewById(R.id.sbDownload);
      if (sbDownload == null) {
        break missingId;
      }

      missingId = "sbFriend";
      ScaleButton sbFriend = rootView.findViewById(R.id.sbFriend);
      if (sbFriend == null) {
        break missingId;
      }

      missingId = "sbIndividuation";
      ScaleButton sbIndividuation = rootView.findViewById(R.id.sbIndividuation);
      if (sbIndividuation == null) {
        break missingId;
      }

      missingId = "sbPhoto";
      ScaleButton sbPhoto = rootView.findViewById(R.id.sbPhoto);
      if (sbPhoto == null) {
        break missingId;
      }

      missingId = "sbSkeletonClickArea";
      ScaleButton sbSkeletonClickArea = rootView.findViewById(R.id.sbSkeletonClickArea);
      if (sbSkeletonClickArea == null) {
        break missingId;
      }

      missingId = "sbUserClick";
      SoundButton sbUserClick = rootView.findViewById(R.id.sbUserClick);
      if (sbUserClick == null) {
        break missingId;
      }

      missingId = "spBottom";
      Space spBottom = rootView.findViewById(R.id.spBottom);
      if (spBottom == null) {
        break missingId;
      }

      missingId = "spTip";
      Space spTip = rootView.findViewById(R.id.spTip);
      if (spTip == null) {
        break missingId;
      }

      missingId = "tvAchievementTitle";
      TextView tvAchievementTitle = rootView.findViewById(R.id.tvAchievementTitle);
      if (tvAchievementTitle == null) {
        break missingId;
      }

      missingId = "tvPhotoHint";
      TextView tvPhotoHint = rootView.findViewById(R.id.tvPhotoHint);
      if (tvPhotoHint == null) {
        break missingId;
      }

      missingId = "tvPhotoNum";
      TextView tvPhotoNum = rootView.findViewById(R.id.tvPhotoNum);
      if (tvPhotoNum == null) {
        break missingId;
      }

      missingId = "tvReward";
      TextView tvReward = rootView.findViewById(R.id.tvReward);
      if (tvReward == null) {
        break missingId;
      }

      missingId = "tvRewardUser";
      TextView tvRewardUser = rootView.findViewById(R.id.tvRewardUser);
      if (tvRewardUser == null) {
        break missingId;
      }

      missingId = "tvStar";
      MagicTextView tvStar = rootView.findViewById(R.id.tvStar);
      if (tvStar == null) {
        break missingId;
      }

      missingId = "tvStarHint";
      TextView tvStarHint = rootView.findViewById(R.id.tvStarHint);
      if (tvStarHint == null) {
        break missingId;
      }

      missingId = "tvTips";
      // Same pattern as rlTips: the lookup uses tv_tips, but a failure reports tvTips.
      TextView tvTips = rootView.findViewById(R.id.tv_tips);
      if (tvTips == null) {
        break missingId;
      }

      missingId = "tvUserHint";
      TextView tvUserHint = rootView.findViewById(R.id.tvUserHint);
      if (tvUserHint == null) {
        break missingId;
      }

      missingId = "userNameView";
      UserNameView userNameView = rootView.findViewById(R.id.userNameView);
      if (userNameView == null) {
        break missingId;
      }

      missingId = "viewBottom";
      View viewBottom = rootView.findViewById(R.id.viewBottom);
      if (viewBottom == null) {
        break missingId;
      }

      missingId = "viewBottomBg";
      View viewBottomBg = rootView.findViewById(R.id.viewBottomBg);
      if (viewBottomBg == null) {
        break missingId;
      }

      missingId = "viewDataBg";
      View viewDataBg = rootView.findViewById(R.id.viewDataBg);
      if (viewDataBg == null) {
        break missingId;
      }

      missingId = "viewEnter";
      View viewEnter = rootView.findViewById(R.id.viewEnter);
      if (viewEnter == null) {
        break missingId;
      }

      missingId = "viewHolder";
      View viewHolder = rootView.findViewById(R.id.viewHolder);
      if (viewHolder == null) {
        break missingId;
      }

      missingId = "viewRewardIcon";
      ImageView viewRewardIcon = rootView.findViewById(R.id.viewRewardIcon);
      if (viewRewardIcon == null) {
        break missingId;
      }

      missingId = "viewUserEnter";
      View viewUserEnter = rootView.findViewById(R.id.viewUserEnter);
      if (viewUserEnter == null) {
        break missingId;
      }

      missingId = "viewVipList";
      // This is the last of the 52 lookups; getting past this check means every required view
      // exists.
      ZzxyUserVipListView viewVipList = rootView.findViewById(R.id.viewVipList);
      if (viewVipList == null) {
        break missingId;
      }

      // The cast comes only after all lookups succeed, so a root that is not a ConstraintLayout
      // fails with ClassCastException, not the missing-view error.
      return new AppHeaderPersonalHomepageBinding((ConstraintLayout) rootView, avatar, clRoot,
          clUserInfo, darrierPhoto, flContainer, groupStarHint, ivPlaceholder, ivPostCard,
          ivSetting, levelInfoView, patronView, redDotFriend, redDotIndividuation, redDotPatron,
          redDotSetting, rlTips, rvCastle, rvData, rvMoney, rvPhoto, rvRankList, rvRewardUser,
          sbAction, sbAddFriend, sbClickCloseHint, sbCloseHint, sbDownload, sbFriend,
          sbIndividuation, sbPhoto, sbSkeletonClickArea, sbUserClick, spBottom, spTip,
          tvAchievementTitle, tvPhotoHint, tvPhotoNum, tvReward, tvRewardUser, tvStar,
          tvStarHint, tvTips, tvUserHint, userNameView, viewBottom, viewBottomBg, viewDataBg,
          viewEnter, viewHolder, viewRewardIcon, viewUserEnter, viewVipList);
    }
    // Reached only through a break; concat appends the failing name, for example "Missing required
    // view with ID: avatar" when the very first lookup returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
