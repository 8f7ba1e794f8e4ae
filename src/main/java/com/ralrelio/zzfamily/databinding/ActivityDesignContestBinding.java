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

/**
 * Typed handles to the required views of activity_design_contest, including its constraint helpers
 * and spaces. All fields are final and set once. bind returns an instance only when every ID
 * resolves.
 */
public final class ActivityDesignContestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final Group placeholderGroup;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView decorationImage;

  @NonNull
  public final ImageView foregroundImage;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final ImageView placeholderBgImage;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final ImageView receiveAwardImage;

  @NonNull
  public final SoundImageView score0Image;

  @NonNull
  public final LottieAnimationView score0Animation;

  @NonNull
  public final SoundImageView score1Image;

  @NonNull
  public final LottieAnimationView score1Animation;

  @NonNull
  public final SoundImageView score2Image;

  @NonNull
  public final LottieAnimationView score2Animation;

  @NonNull
  public final SoundImageView score3Image;

  @NonNull
  public final LottieAnimationView score3Animation;

  @NonNull
  public final LevelLockView joinContestLock;

  @NonNull
  public final RedDotView awardRedDot;

  @NonNull
  public final Space scoreBottomSpace;

  @NonNull
  public final ScaleButton backButton;

  @NonNull
  public final ScaleButton joinContestButton;

  @NonNull
  public final ScaleButton rankClickAreaButton;

  @NonNull
  public final ScaleButton receiveAwardClickAreaButton;

  @NonNull
  public final SoundImageView bottomSoundImage;

  @NonNull
  public final Space scoreTopSpace;

  @NonNull
  public final SkeletonRetryView retryView;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView receiveAwardText;

  @NonNull
  public final TextView scoreNumText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView title0Text;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  @NonNull
  public final TextView title3Text;

  @NonNull
  public final TextView title4Text;

  @NonNull
  public final TextView tooltipText;

  @NonNull
  public final View textBackground;

  @NonNull
  public final View scoreLightView;

  @NonNull
  public final ZZAvatarView rankAvatar0;

  @NonNull
  public final ZZAvatarView rankAvatar1;

  @NonNull
  public final ZZAvatarView rankAvatar2;

  /**
   * Bound from clRoot, which is looked up inside rootView. If the root itself carries the ID
   * clRoot, findViewById returns the root, and this is the same object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Parameters follow a different order than the fields; contentLayout comes sixth here but is
   * assigned last. bind passes arguments by position, and many share a type: four Barriers, five
   * SoundImageViews, four LottieAnimationViews, seven ImageViews, four ScaleButtons, eleven
   * TextViews and three ZZAvatarViews. Swapping two same-typed arguments compiles and silently
   * binds the wrong views.
   */
  public ActivityDesignContestBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Barrier bottomBarrier, @NonNull Barrier endBarrier, @NonNull Barrier startBarrier,
      @NonNull Barrier topBarrier, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout containerLayout,
      @NonNull Group placeholderGroup, @NonNull ImageView backgroundImage,
      @NonNull ImageView decorationImage, @NonNull ImageView foregroundImage,
      @NonNull ImageView placeholderImage, @NonNull ImageView placeholderBgImage,
      @NonNull ImageView rankImage, @NonNull ImageView receiveAwardImage,
      @NonNull SoundImageView score0Image, @NonNull SoundImageView score1Image,
      @NonNull SoundImageView score2Image, @NonNull SoundImageView score3Image,
      @NonNull LottieAnimationView score0Animation, @NonNull LottieAnimationView score1Animation,
      @NonNull LottieAnimationView score2Animation, @NonNull LottieAnimationView score3Animation,
      @NonNull LevelLockView joinContestLock, @NonNull RedDotView awardRedDot,
      @NonNull Space scoreBottomSpace, @NonNull ScaleButton backButton,
      @NonNull ScaleButton joinContestButton, @NonNull ScaleButton rankClickAreaButton,
      @NonNull ScaleButton receiveAwardClickAreaButton, @NonNull SoundImageView bottomSoundImage,
      @NonNull Space scoreTopSpace, @NonNull SkeletonRetryView retryView,
      @NonNull TextView countDownText, @NonNull TextView rankText,
      @NonNull TextView receiveAwardText, @NonNull TextView scoreNumText,
      @NonNull TextView subtitleText, @NonNull TextView title0Text, @NonNull TextView title1Text,
      @NonNull TextView title2Text, @NonNull TextView title3Text, @NonNull TextView title4Text,
      @NonNull TextView tooltipText, @NonNull View textBackground, @NonNull View scoreLightView,
      @NonNull ZZAvatarView rankAvatar0, @NonNull ZZAvatarView rankAvatar1,
      @NonNull ZZAvatarView rankAvatar2) {
    this.rootLayout = rootLayout;
    this.bottomBarrier = bottomBarrier;
    this.endBarrier = endBarrier;
    this.startBarrier = startBarrier;
    this.topBarrier = topBarrier;
    this.containerLayout = containerLayout;
    this.placeholderGroup = placeholderGroup;
    this.backgroundImage = backgroundImage;
    this.decorationImage = decorationImage;
    this.foregroundImage = foregroundImage;
    this.placeholderImage = placeholderImage;
    this.placeholderBgImage = placeholderBgImage;
    this.rankImage = rankImage;
    this.receiveAwardImage = receiveAwardImage;
    this.score0Image = score0Image;
    this.score0Animation = score0Animation;
    this.score1Image = score1Image;
    this.score1Animation = score1Animation;
    this.score2Image = score2Image;
    this.score2Animation = score2Animation;
    this.score3Image = score3Image;
    this.score3Animation = score3Animation;
    this.joinContestLock = joinContestLock;
    this.awardRedDot = awardRedDot;
    this.scoreBottomSpace = scoreBottomSpace;
    this.backButton = backButton;
    this.joinContestButton = joinContestButton;
    this.rankClickAreaButton = rankClickAreaButton;
    this.receiveAwardClickAreaButton = receiveAwardClickAreaButton;
    this.bottomSoundImage = bottomSoundImage;
    this.scoreTopSpace = scoreTopSpace;
    this.retryView = retryView;
    this.countDownText = countDownText;
    this.rankText = rankText;
    this.receiveAwardText = receiveAwardText;
    this.scoreNumText = scoreNumText;
    this.subtitleText = subtitleText;
    this.title0Text = title0Text;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.title3Text = title3Text;
    this.title4Text = title4Text;
    this.tooltipText = tooltipText;
    this.textBackground = textBackground;
    this.scoreLightView = scoreLightView;
    this.rankAvatar0 = rankAvatar0;
    this.rankAvatar1 = rankAvatar1;
    this.rankAvatar2 = rankAvatar2;
    this.contentLayout = contentLayout;
  }

  /**
   * Returns the inflated root, which may be a different view from contentLayout (clRoot).
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDesignContestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDesignContestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the root is added by hand, so this method returns the
    // layout's own root rather than parent. Passing attachToParent true with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_design_contest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run sorted by ID name, and only the first absent ID is reported. For example, with
   * both ivRank and tvRank missing, the message names ivRank.
   */
  @NonNull
  public static ActivityDesignContestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name so that a missing view can be reported by name.
    String missingId;
    // Every break jumps past the return straight to the throw below, carrying the name set just
    // before it.
    missingId: {
      // The string is used only in the error message. Renaming an ID means updating both it and
      // the R.id reference, or the message names a stale ID.
      missingId = "bBottom";
      // Barrier and Group are ConstraintLayout helper views, but they are required here like any
      // drawn view; removing one from the layout makes bind throw.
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
      ConstraintLayout contentLayout = rootView.findViewById(R.id.clRoot);
      if (contentLayout == null) {
        break missingId;
      }

      missingId = "flContainer";
      FrameLayout containerLayout = rootView.findViewById(R.id.flContainer);
      if (containerLayout == null) {
        break missingId;
      }

      missingId = "gPlaceholder";
      Group placeholderGroup = rootView.findViewById(R.id.gPlaceholder);
      if (placeholderGroup == null) {
        break missingId;
      }

      missingId = "ivBackground";
      ImageView backgroundImage = rootView.findViewById(R.id.ivBackground);
      if (backgroundImage == null) {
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
      ImageView rankImage = rootView.findViewById(R.id.ivRank);
      if (rankImage == null) {
        break missingId;
      }

      missingId = "ivReceiveAward";
      ImageView receiveAwardImage = rootView.findViewById(R.id.ivReceiveAward);
      if (receiveAwardImage == null) {
        break missingId;
      }

      missingId = "ivScore0";
      // findViewById is generic, so the declared type is checked only on assignment. An ID present
      // with another view class throws ClassCastException here, not NullPointerException.
      SoundImageView score0Image = rootView.findViewById(R.id.ivScore0);
      if (score0Image == null) {
        break missingId;
      }

      missingId = "ivScore1";
      SoundImageView score1Image = rootView.findViewById(R.id.ivScore1);
      if (score1Image == null) {
        break missingId;
      }

      missingId = "ivScore2";
      SoundImageView score2Image = rootView.findViewById(R.id.ivScore2);
      if (score2Image == null) {
        break missingId;
      }

      missingId = "ivScore3";
      SoundImageView score3Image = rootView.findViewById(R.id.ivScore3);
      if (score3Image == null) {
        break missingId;
      }

      missingId = "lavScore0";
      LottieAnimationView score0Animation = rootView.findViewById(R.id.lavScore0);
      if (score0Animation == null) {
        break missingId;
      }

      missingId = "lavScore1";
      LottieAnimationView score1Animation = rootView.findViewById(R.id.lavScore1);
      if (score1Animation == null) {
        break missingId;
      }

      missingId = "lavScore2";
      LottieAnimationView score2Animation = rootView.findViewById(R.id.lavScore2);
      if (score2Animation == null) {
        break missingId;
      }

      missingId = "lavScore3";
      LottieAnimationView score3Animation = rootView.findViewById(R.id.lavScore3);
      if (score3Animation == null) {
        break missingId;
      }

      missingId = "lockJoinContest";
      LevelLockView joinContestLock = rootView.findViewById(R.id.lockJoinContest);
      if (joinContestLock == null) {
        break missingId;
      }

      missingId = "redDotAward";
      RedDotView awardRedDot = rootView.findViewById(R.id.redDotAward);
      if (awardRedDot == null) {
        break missingId;
      }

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
      ScaleButton joinContestButton = rootView.findViewById(R.id.sbJoinContest);
      if (joinContestButton == null) {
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
      SkeletonRetryView retryView = rootView.findViewById(R.id.srvRetry);
      if (retryView == null) {
        break missingId;
      }

      missingId = "tvCountDown";
      TextView countDownText = rootView.findViewById(R.id.tvCountDown);
      if (countDownText == null) {
        break missingId;
      }

      missingId = "tvRank";
      TextView rankText = rootView.findViewById(R.id.tvRank);
      if (rankText == null) {
        break missingId;
      }

      missingId = "tvReceiveAward";
      TextView receiveAwardText = rootView.findViewById(R.id.tvReceiveAward);
      if (receiveAwardText == null) {
        break missingId;
      }

      missingId = "tvScoreNum";
      TextView scoreNumText = rootView.findViewById(R.id.tvScoreNum);
      if (scoreNumText == null) {
        break missingId;
      }

      missingId = "tvSubtitle";
      TextView subtitleText = rootView.findViewById(R.id.tvSubtitle);
      if (subtitleText == null) {
        break missingId;
      }

      missingId = "tvTitle0";
      TextView title0Text = rootView.findViewById(R.id.tvTitle0);
      if (title0Text == null) {
        break missingId;
      }

      missingId = "tvTitle1";
      TextView title1Text = rootView.findViewById(R.id.tvTitle1);
      if (title1Text == null) {
        break missingId;
      }

      missingId = "tvTitle2";
      TextView title2Text = rootView.findViewById(R.id.tvTitle2);
      if (title2Text == null) {
        break missingId;
      }

      missingId = "tvTitle3";
      TextView title3Text = rootView.findViewById(R.id.tvTitle3);
      if (title3Text == null) {
        break missingId;
      }

      missingId = "tvTitle4";
      TextView title4Text = rootView.findViewById(R.id.tvTitle4);
      if (title4Text == null) {
        break missingId;
      }

      missingId = "tvTooltip";
      TextView tooltipText = rootView.findViewById(R.id.tvTooltip);
      if (tooltipText == null) {
        break missingId;
      }

      missingId = "vTextBg";
      View textBackground = rootView.findViewById(R.id.vTextBg);
      if (textBackground == null) {
        break missingId;
      }

      missingId = "viewScoreLight";
      View scoreLightView = rootView.findViewById(R.id.viewScoreLight);
      if (scoreLightView == null) {
        break missingId;
      }

      missingId = "zavRank0";
      // If an ID occurs more than once under rootView, findViewById returns one match and the
      // others stay unbound.
      ZZAvatarView rankAvatar0 = rootView.findViewById(R.id.zavRank0);
      if (rankAvatar0 == null) {
        break missingId;
      }

      missingId = "zavRank1";
      ZZAvatarView rankAvatar1 = rootView.findViewById(R.id.zavRank1);
      if (rankAvatar1 == null) {
        break missingId;
      }

      missingId = "zavRank2";
      ZZAvatarView rankAvatar2 = rootView.findViewById(R.id.zavRank2);
      if (rankAvatar2 == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityDesignContestBinding((ConstraintLayout) rootView, bottomBarrier,
          endBarrier, startBarrier, topBarrier, contentLayout, containerLayout, placeholderGroup,
          backgroundImage, decorationImage, foregroundImage, placeholderImage, placeholderBgImage,
          rankImage, receiveAwardImage, score0Image, score1Image, score2Image, score3Image,
          score0Animation, score1Animation, score2Animation, score3Animation, joinContestLock,
          awardRedDot, scoreBottomSpace, backButton, joinContestButton, rankClickAreaButton,
          receiveAwardClickAreaButton, bottomSoundImage, scoreTopSpace, retryView, countDownText,
          rankText, receiveAwardText, scoreNumText, subtitleText, title0Text, title1Text,
          title2Text, title3Text, title4Text, tooltipText, textBackground, scoreLightView,
          rankAvatar0, rankAvatar1, rankAvatar2);
    }
    // Reached only through a break. For example, a layout without zavRank2 yields "Missing
    // required view with ID: zavRank2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
