/*
 * Binds the design contest layout to typed references: the root ConstraintLayout plus 48 required
 * descendants, among them four barriers, four numbered score slots, five numbered titles and three
 * numbered rank avatars. The inflate overloads load the layout and pass its root to bind. bind
 * looks each descendant up by ID in a fixed order and, at the first one absent, throws a
 * NullPointerException naming that ID. Only when every lookup succeeds does bind call the
 * constructor, which stores each reference in a final field; getRoot returns the outer root.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.common_watch.view.ZZAvatarView;
import com.ralrelio.xiaodupi.view.button.SoundImageView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.LevelLockView;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.SkeletonRetryView;

public final class ActivityDesignContestBinding implements ViewBinding {
  /**
   * The inflated root itself, cast in bind; it differs from contentLayout, which is a descendant
   * found under ID clRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The four barriers come from IDs bBottom, bEnd, bStart and bTop; Barrier is a ConstraintLayout
   * helper view, so it is found and held like any other child.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Bound as a single view; the views it groups are not tracked by this binding.
   */
  @NonNull
  public final Group gPlaceholder;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Bound from ivDecoration; foregroundImage, placeholderImage and placeholderBgImage likewise
   * come from ivForeground, ivPlaceholder and ivPlaceholderBg.
   */
  @NonNull
  public final ImageView decorationImage;

  @NonNull
  public final ImageView foregroundImage;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final ImageView placeholderBgImage;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivReceiveAward;

  /**
   * Score slot 0 pairs this SoundImageView with lavScore0; slots 1 to 3 follow the same pattern,
   * giving four pairs indexed 0 to 3.
   */
  @NonNull
  public final SoundImageView ivScore0;

  @NonNull
  public final LottieAnimationView lavScore0;

  @NonNull
  public final SoundImageView ivScore1;

  @NonNull
  public final LottieAnimationView lavScore1;

  @NonNull
  public final SoundImageView ivScore2;

  @NonNull
  public final LottieAnimationView lavScore2;

  @NonNull
  public final SoundImageView ivScore3;

  @NonNull
  public final LottieAnimationView lavScore3;

  @NonNull
  public final LevelLockView lockJoinContest;

  @NonNull
  public final RedDotView redDotAward;

  /**
   * Bound from sScoreBottom, while scoreTopSpace comes from spScoreTop; the two IDs use different
   * prefixes.
   */
  @NonNull
  public final Space scoreBottomSpace;

  /**
   * Bound from sbBack; rankClickAreaButton and receiveAwardClickAreaButton come from
   * sbRankClickArea and sbReceiveAwardClickArea.
   */
  @NonNull
  public final ScaleButton backButton;

  @NonNull
  public final ScaleButton sbJoinContest;

  @NonNull
  public final ScaleButton rankClickAreaButton;

  @NonNull
  public final ScaleButton receiveAwardClickAreaButton;

  /**
   * Bound from sivBottom; it shares the SoundImageView type with the four ivScore fields, so the
   * compiler cannot catch it being passed in one of their positions.
   */
  @NonNull
  public final SoundImageView bottomSoundImage;

  @NonNull
  public final Space scoreTopSpace;

  @NonNull
  public final SkeletonRetryView srvRetry;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvReceiveAward;

  @NonNull
  public final TextView tvScoreNum;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * First of five numbered titles, tvTitle0 to tvTitle4, each looked up under the ID of the same
   * name.
   */
  @NonNull
  public final TextView tvTitle0;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTooltip;

  /**
   * Bound from vTextBg as a plain View, like viewScoreLight, so any View subclass carrying that ID
   * satisfies the lookup.
   */
  @NonNull
  public final View textBackground;

  @NonNull
  public final View viewScoreLight;

  /**
   * First of three numbered avatars, indices 0 to 2, unlike the 0 to 3 score slots and the 0 to 4
   * titles.
   */
  @NonNull
  public final ZZAvatarView zavRank0;

  @NonNull
  public final ZZAvatarView zavRank1;

  @NonNull
  public final ZZAvatarView zavRank2;

  /**
   * Declared last but passed sixth to the constructor, right after the four barriers.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Takes the root and 48 views in an order that differs from field declaration order; many share
   * a type (eleven TextViews, seven ImageViews, five SoundImageViews, four ScaleButtons, four
   * LottieAnimationViews), so bind must pass them in exactly this order or views get silently
   * swapped.
   */
  public ActivityDesignContestBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Barrier bottomBarrier, @NonNull Barrier endBarrier, @NonNull Barrier startBarrier,
      @NonNull Barrier topBarrier, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout flContainer,
      @NonNull Group gPlaceholder, @NonNull ImageView ivBackground,
      @NonNull ImageView decorationImage, @NonNull ImageView foregroundImage,
      @NonNull ImageView placeholderImage, @NonNull ImageView placeholderBgImage,
      @NonNull ImageView ivRank, @NonNull ImageView ivReceiveAward,
      @NonNull SoundImageView ivScore0, @NonNull SoundImageView ivScore1,
      @NonNull SoundImageView ivScore2, @NonNull SoundImageView ivScore3,
      @NonNull LottieAnimationView lavScore0, @NonNull LottieAnimationView lavScore1,
      @NonNull LottieAnimationView lavScore2, @NonNull LottieAnimationView lavScore3,
      @NonNull LevelLockView lockJoinContest, @NonNull RedDotView redDotAward,
      @NonNull Space scoreBottomSpace, @NonNull ScaleButton backButton,
      @NonNull ScaleButton sbJoinContest, @NonNull ScaleButton rankClickAreaButton,
      @NonNull ScaleButton receiveAwardClickAreaButton, @NonNull SoundImageView bottomSoundImage,
      @NonNull Space scoreTopSpace, @NonNull SkeletonRetryView srvRetry,
      @NonNull TextView tvCountDown, @NonNull TextView tvRank,
      @NonNull TextView tvReceiveAward, @NonNull TextView tvScoreNum,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle0, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView tvTitle3, @NonNull TextView tvTitle4,
      @NonNull TextView tvTooltip, @NonNull View textBackground, @NonNull View viewScoreLight,
      @NonNull ZZAvatarView zavRank0, @NonNull ZZAvatarView zavRank1,
      @NonNull ZZAvatarView zavRank2) {
    this.rootLayout = rootLayout;
    this.bottomBarrier = bottomBarrier;
    this.endBarrier = endBarrier;
    this.startBarrier = startBarrier;
    this.topBarrier = topBarrier;
    this.flContainer = flContainer;
    this.gPlaceholder = gPlaceholder;
    this.ivBackground = ivBackground;
    this.decorationImage = decorationImage;
    this.foregroundImage = foregroundImage;
    this.placeholderImage = placeholderImage;
    this.placeholderBgImage = placeholderBgImage;
    this.ivRank = ivRank;
    this.ivReceiveAward = ivReceiveAward;
    this.ivScore0 = ivScore0;
    this.lavScore0 = lavScore0;
    this.ivScore1 = ivScore1;
    this.lavScore1 = lavScore1;
    this.ivScore2 = ivScore2;
    this.lavScore2 = lavScore2;
    this.ivScore3 = ivScore3;
    this.lavScore3 = lavScore3;
    this.lockJoinContest = lockJoinContest;
    this.redDotAward = redDotAward;
    this.scoreBottomSpace = scoreBottomSpace;
    this.backButton = backButton;
    this.sbJoinContest = sbJoinContest;
    this.rankClickAreaButton = rankClickAreaButton;
    this.receiveAwardClickAreaButton = receiveAwardClickAreaButton;
    this.bottomSoundImage = bottomSoundImage;
    this.scoreTopSpace = scoreTopSpace;
    this.srvRetry = srvRetry;
    this.tvCountDown = tvCountDown;
    this.tvRank = tvRank;
    this.tvReceiveAward = tvReceiveAward;
    this.tvScoreNum = tvScoreNum;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle0 = tvTitle0;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTooltip = tvTooltip;
    this.textBackground = textBackground;
    this.viewScoreLight = viewScoreLight;
    this.zavRank0 = zavRank0;
    this.zavRank1 = zavRank1;
    this.zavRank2 = zavRank2;
    // Assigned after every other field; the order of these plain assignments has no effect, since
    // nothing reads the fields during construction.
    this.contentLayout = contentLayout;
  }

  /**
   * Returns the outer root, not the clRoot descendant held in contentLayout.
   */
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
  public static ActivityDesignContestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDesignContestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's own root rather than
    // parent, which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_design_contest, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException;
    // the root is added before bind runs, so a later missing-view exception leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere; rootView must be a ConstraintLayout, or the final
   * cast throws ClassCastException, though only after all 48 lookups pass.
   */
  @NonNull
  public static ActivityDesignContestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name so that a missing view can be reported by name.
    String missingId;
    // Lookups run in ASCII order of ID name, and each failure breaks straight to the throw with
    // missingId naming it; for example, with both ivRank and tvRank absent, ivRank is checked
    // first, so the message reads "Missing required view with ID: ivRank".
    missingId: {
      missingId = "bBottom";
      Barrier bottomBarrier = rootView.findViewById(R.id.bBottom);
      if (bottomBarrier == null) {
        break missingId;
      }

      missingId = "bEnd";
      Barrier endBarrier = rootView.findViewById(R.id.bEnd);
      if (endBarrier == null) {
        break missingId;
      }

      missingId = "bStart";
      Barrier startBarrier = rootView.findViewById(R.id.bStart);
      if (startBarrier == null) {
        break missingId;
      }

      missingId = "bTop";
      Barrier topBarrier = rootView.findViewById(R.id.bTop);
      if (topBarrier == null) {
        break missingId;
      }

      missingId = "clRoot";
      // findViewById also matches the view it is called on, so if the root itself carries ID
      // clRoot, contentLayout and rootLayout end up as the same object.
      ConstraintLayout contentLayout = rootView.findViewById(R.id.clRoot);
      if (contentLayout == null) {
        break missingId;
      }

      missingId = "flContainer";
      FrameLayout flContainer = rootView.findViewById(R.id.flContainer);
      if (flContainer == null) {
        break missingId;
      }

      missingId = "gPlaceholder";
      Group gPlaceholder = rootView.findViewById(R.id.gPlaceholder);
      if (gPlaceholder == null) {
        break missingId;
      }

      missingId = "ivBackground";
      ImageView ivBackground = rootView.findViewById(R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      missingId = "ivDecoration";
      ImageView decorationImage = rootView.findViewById(R.id.ivDecoration);
      if (decorationImage == null) {
        break missingId;
      }

      missingId = "ivForeground";
      ImageView foregroundImage = rootView.findViewById(R.id.ivForeground);
      if (foregroundImage == null) {
        break missingId;
      }

      missingId = "ivPlaceholder";
      ImageView placeholderImage = rootView.findViewById(R.id.ivPlaceholder);
      if (placeholderImage == null) {
        break missingId;
      }

      missingId = "ivPlaceholderBg";
      ImageView placeholderBgImage = rootView.findViewById(R.id.ivPlaceholderBg);
      if (placeholderBgImage == null) {
        break missingId;
      }

      missingId = "ivRank";
      ImageView ivRank = rootView.findViewById(R.id.ivRank);
      if (ivRank == null) {
        break missingId;
      }

      missingId = "ivReceiveAward";
      ImageView ivReceiveAward = rootView.findViewById(R.id.ivReceiveAward);
      if (ivReceiveAward == null) {
        break missingId;
      }

      missingId = "ivScore0";
      SoundImageView ivScore0 = rootView.findViewById(R.id.ivScore0);
      if (ivScore0 == null) {
        break missingId;
      }

      missingId = "ivScore1";
      SoundImageView ivScore1 = rootView.findViewById(R.id.ivScore1);
      if (ivScore1 == null) {
        break missingId;
      }

      missingId = "ivScore2";
      SoundImageView ivScore2 = rootView.findViewById(R.id.ivScore2);
      if (ivScore2 == null) {
        break missingId;
      }

      missingId = "ivScore3";
      SoundImageView ivScore3 = rootView.findViewById(R.id.ivScore3);
      if (ivScore3 == null) {
        break missingId;
      }

      missingId = "lavScore0";
      LottieAnimationView lavScore0 = rootView.findViewById(R.id.lavScore0);
      if (lavScore0 == null) {
        break missingId;
      }

      missingId = "lavScore1";
      LottieAnimationView lavScore1 = rootView.findViewById(R.id.lavScore1);
      if (lavScore1 == null) {
        break missingId;
      }

      missingId = "lavScore2";
      LottieAnimationView lavScore2 = rootView.findViewById(R.id.lavScore2);
      if (lavScore2 == null) {
        break missingId;
      }

      missingId = "lavScore3";
      LottieAnimationView lavScore3 = rootView.findViewById(R.id.lavScore3);
      if (lavScore3 == null) {
        break missingId;
      }

      missingId = "lockJoinContest";
      LevelLockView lockJoinContest = rootView.findViewById(R.id.lockJoinContest);
      if (lockJoinContest == null) {
        break missingId;
      }

      missingId = "redDotAward";
      RedDotView redDotAward = rootView.findViewById(R.id.redDotAward);
      if (redDotAward == null) {
        break missingId;
      }

      // The capital S in sScoreBottom sorts before the lowercase b of sbBack, which is why this
      // lookup comes first in the ASCII-ordered sequence.
      missingId = "sScoreBottom";
      Space scoreBottomSpace = rootView.findViewById(R.id.sScoreBottom);
      if (scoreBottomSpace == null) {
        break missingId;
      }

      missingId = "sbBack";
      ScaleButton backButton = rootView.findViewById(R.id.sbBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "sbJoinContest";
      ScaleButton sbJoinContest = rootView.findViewById(R.id.sbJoinContest);
      if (sbJoinContest == null) {
        break missingId;
      }

      missingId = "sbRankClickArea";
      ScaleButton rankClickAreaButton = rootView.findViewById(R.id.sbRankClickArea);
      if (rankClickAreaButton == null) {
        break missingId;
      }

      missingId = "sbReceiveAwardClickArea";
      ScaleButton receiveAwardClickAreaButton = rootView.findViewById(R.id.sbReceiveAwardClickArea);
      if (receiveAwardClickAreaButton == null) {
        break missingId;
      }

      missingId = "sivBottom";
      SoundImageView bottomSoundImage = rootView.findViewById(R.id.sivBottom);
      if (bottomSoundImage == null) {
        break missingId;
      }

      missingId = "spScoreTop";
      Space scoreTopSpace = rootView.findViewById(R.id.spScoreTop);
      if (scoreTopSpace == null) {
        break missingId;
      }

      missingId = "srvRetry";
      SkeletonRetryView srvRetry = rootView.findViewById(R.id.srvRetry);
      if (srvRetry == null) {
        break missingId;
      }

      missingId = "tvCountDown";
      TextView tvCountDown = rootView.findViewById(R.id.tvCountDown);
      if (tvCountDown == null) {
        break missingId;
      }

      missingId = "tvRank";
      TextView tvRank = rootView.findViewById(R.id.tvRank);
      if (tvRank == null) {
        break missingId;
      }

      missingId = "tvReceiveAward";
      TextView tvReceiveAward = rootView.findViewById(R.id.tvReceiveAward);
      if (tvReceiveAward == null) {
        break missingId;
      }

      missingId = "tvScoreNum";
      TextView tvScoreNum = rootView.findViewById(R.id.tvScoreNum);
      if (tvScoreNum == null) {
        break missingId;
      }

      missingId = "tvSubtitle";
      TextView tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      missingId = "tvTitle0";
      TextView tvTitle0 = rootView.findViewById(R.id.tvTitle0);
      if (tvTitle0 == null) {
        break missingId;
      }

      missingId = "tvTitle1";
      TextView tvTitle1 = rootView.findViewById(R.id.tvTitle1);
      if (tvTitle1 == null) {
        break missingId;
      }

      missingId = "tvTitle2";
      TextView tvTitle2 = rootView.findViewById(R.id.tvTitle2);
      if (tvTitle2 == null) {
        break missingId;
      }

      missingId = "tvTitle3";
      TextView tvTitle3 = rootView.findViewById(R.id.tvTitle3);
      if (tvTitle3 == null) {
        break missingId;
      }

      missingId = "tvTitle4";
      TextView tvTitle4 = rootView.findViewById(R.id.tvTitle4);
      if (tvTitle4 == null) {
        break missingId;
      }

      missingId = "tvTooltip";
      TextView tvTooltip = rootView.findViewById(R.id.tvTooltip);
      if (tvTooltip == null) {
        break missingId;
      }

      missingId = "vTextBg";
      View textBackground = rootView.findViewById(R.id.vTextBg);
      if (textBackground == null) {
        break missingId;
      }

      missingId = "viewScoreLight";
      View viewScoreLight = rootView.findViewById(R.id.viewScoreLight);
      if (viewScoreLight == null) {
        break missingId;
      }

      missingId = "zavRank0";
      ZZAvatarView zavRank0 = rootView.findViewById(R.id.zavRank0);
      if (zavRank0 == null) {
        break missingId;
      }

      missingId = "zavRank1";
      ZZAvatarView zavRank1 = rootView.findViewById(R.id.zavRank1);
      if (zavRank1 == null) {
        break missingId;
      }

      missingId = "zavRank2";
      ZZAvatarView zavRank2 = rootView.findViewById(R.id.zavRank2);
      if (zavRank2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not lookup order: contentLayout comes
      // right after the barriers, and the four ivScore views precede the four lavScore views.
      return new ActivityDesignContestBinding((ConstraintLayout) rootView, bottomBarrier,
          endBarrier, startBarrier, topBarrier, contentLayout, flContainer, gPlaceholder,
          ivBackground, decorationImage, foregroundImage, placeholderImage, placeholderBgImage,
          ivRank, ivReceiveAward, ivScore0, ivScore1, ivScore2, ivScore3,
          lavScore0, lavScore1, lavScore2, lavScore3, lockJoinContest,
          redDotAward, scoreBottomSpace, backButton, sbJoinContest, rankClickAreaButton,
          receiveAwardClickAreaButton, bottomSoundImage, scoreTopSpace, srvRetry, tvCountDown,
          tvRank, tvReceiveAward, tvScoreNum, tvSubtitle, tvTitle0, tvTitle1,
          tvTitle2, tvTitle3, tvTitle4, tvTooltip, textBackground, viewScoreLight,
          zavRank0, zavRank1, zavRank2);
    }
    // Reached only through a break, so missingId always holds the failed ID; the unchecked
    // exception needs no throws clause from callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
