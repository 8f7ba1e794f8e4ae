/*
 * Holds typed references to the views of the contest rank list layout so callers can skip repeated
 * findViewById lookups. A caller gets an instance from inflate, which inflates
 * R.layout.fragment_contest_rank_list and passes the root to bind, or by calling bind on a view
 * tree it already has. bind looks up all 28 child views by ID in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names it. Only when every lookup
 * succeeds does it call the constructor, and every reference is then a final field set once.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.LevelLockView;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.SkeletonRetryView;

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * this concrete type.
 */
public final class FragmentContestRankListBinding implements ViewBinding {
  /**
   * The root of the layout; bind casts the view it is given to ConstraintLayout, so the layout's
   * top element must be one or the cast throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * This field and the next two are ConstraintLayout Group helpers rather than visible views;
   * setting a Group's visibility applies it to every view the Group references in the layout.
   */
  @NonNull
  public final Group groupRV;

  @NonNull
  public final Group groupSchool;

  @NonNull
  public final Group groupSelectBt;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivContainerBackground;

  @NonNull
  public final ImageView ivForeground;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final LevelLockView lockJoinContest;

  @NonNull
  public final RecyclerView rvRank;

  /**
   * Space views take room in the layout but draw nothing; sBottom and spBottom are separate views
   * under separate IDs, so swapping them still compiles but binds the other spacer.
   */
  @NonNull
  public final Space sBottom;

  @NonNull
  public final ScaleButton sbJoinContest;

  @NonNull
  public final ScaleButton sbNextClickArea;

  @NonNull
  public final ScaleButton sbPreviousClickArea;

  @NonNull
  public final ScaleButton sbSchool;

  @NonNull
  public final Space spBottom;

  @NonNull
  public final Space spStage;

  @NonNull
  public final SkeletonRetryView srvRetry;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSchoolHint;

  /**
   * tvTitle0 through tvTitle4 are five separate fields, one per layout ID, not an array; a sixth
   * title would need a new field, constructor parameter and lookup in bind.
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
  public final View viewSchoolHintBg;

  @NonNull
  public final View viewStage;

  public FragmentContestRankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull Group groupRV, @NonNull Group groupSchool,
      @NonNull Group groupSelectBt, @NonNull ImageView ivBackground,
      @NonNull ImageView ivContainerBackground, @NonNull ImageView ivForeground,
      @NonNull ImageView ivNext, @NonNull ImageView ivPrevious,
      @NonNull LevelLockView lockJoinContest, @NonNull RecyclerView rvRank, @NonNull Space sBottom,
      @NonNull ScaleButton sbJoinContest, @NonNull ScaleButton sbNextClickArea,
      @NonNull ScaleButton sbPreviousClickArea, @NonNull ScaleButton sbSchool,
      @NonNull Space spBottom, @NonNull Space spStage, @NonNull SkeletonRetryView srvRetry,
      @NonNull TextView tvRank, @NonNull TextView tvSchoolHint, @NonNull TextView tvTitle0,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4, @NonNull View viewSchoolHintBg, @NonNull View viewStage) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.groupRV = groupRV;
    this.groupSchool = groupSchool;
    this.groupSelectBt = groupSelectBt;
    this.ivBackground = ivBackground;
    this.ivContainerBackground = ivContainerBackground;
    this.ivForeground = ivForeground;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.lockJoinContest = lockJoinContest;
    this.rvRank = rvRank;
    this.sBottom = sBottom;
    this.sbJoinContest = sbJoinContest;
    this.sbNextClickArea = sbNextClickArea;
    this.sbPreviousClickArea = sbPreviousClickArea;
    this.sbSchool = sbSchool;
    this.spBottom = spBottom;
    this.spStage = spStage;
    this.srvRetry = srvRetry;
    this.tvRank = tvRank;
    this.tvSchoolHint = tvSchoolHint;
    this.tvTitle0 = tvTitle0;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.viewSchoolHintBg = viewSchoolHintBg;
    this.viewStage = viewStage;
  }

  /**
   * Returns the same object as rootView, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_ attributes on the root element have no container to resolve against,
   * and the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentContestRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContestRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to LayoutInflater makes it return the layout's own root; with true it would
    // return the parent, and bind would search and cast the wrong view. The parent is still passed
    // so the root gets layout params made for it.
    View root = inflater.inflate(R.layout.fragment_contest_rank_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree inflated anywhere as long as it contains every required ID; findViewById
   * searches the whole subtree, so the views need not be direct children.
   */
  @NonNull
  public static FragmentContestRankListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID name of the first missing view.
    int id;
    String missingId;
    // Each check either falls through to the next lookup or breaks out with missingId set, so the
    // return at the end of the block runs only when all 28 lookups found a view. Example: if
    // flContainer exists but groupRV does not, the block exits at the second check and the message
    // ends in groupRV.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        missingId = "flContainer";
        break missingId;
      }

      id = R.id.groupRV;
      Group groupRV = rootView.findViewById(id);
      if (groupRV == null) {
        missingId = "groupRV";
        break missingId;
      }

      id = R.id.groupSchool;
      Group groupSchool = rootView.findViewById(id);
      if (groupSchool == null) {
        missingId = "groupSchool";
        break missingId;
      }

      id = R.id.groupSelectBt;
      Group groupSelectBt = rootView.findViewById(id);
      if (groupSelectBt == null) {
        missingId = "groupSelectBt";
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        missingId = "ivBackground";
        break missingId;
      }

      id = R.id.ivContainerBackground;
      ImageView ivContainerBackground = rootView.findViewById(id);
      if (ivContainerBackground == null) {
        missingId = "ivContainerBackground";
        break missingId;
      }

      id = R.id.ivForeground;
      ImageView ivForeground = rootView.findViewById(id);
      if (ivForeground == null) {
        missingId = "ivForeground";
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        missingId = "ivNext";
        break missingId;
      }

      id = R.id.ivPrevious;
      ImageView ivPrevious = rootView.findViewById(id);
      if (ivPrevious == null) {
        missingId = "ivPrevious";
        break missingId;
      }

      id = R.id.lockJoinContest;
      LevelLockView lockJoinContest = rootView.findViewById(id);
      if (lockJoinContest == null) {
        missingId = "lockJoinContest";
        break missingId;
      }

      id = R.id.rvRank;
      RecyclerView rvRank = rootView.findViewById(id);
      if (rvRank == null) {
        missingId = "rvRank";
        break missingId;
      }

      id = R.id.sBottom;
      Space sBottom = rootView.findViewById(id);
      if (sBottom == null) {
        missingId = "sBottom";
        break missingId;
      }

      id = R.id.sbJoinContest;
      ScaleButton sbJoinContest = rootView.findViewById(id);
      if (sbJoinContest == null) {
        missingId = "sbJoinContest";
        break missingId;
      }

      id = R.id.sbNextClickArea;
      ScaleButton sbNextClickArea = rootView.findViewById(id);
      if (sbNextClickArea == null) {
        missingId = "sbNextClickArea";
        break missingId;
      }

      id = R.id.sbPreviousClickArea;
      ScaleButton sbPreviousClickArea = rootView.findViewById(id);
      if (sbPreviousClickArea == null) {
        missingId = "sbPreviousClickArea";
        break missingId;
      }

      id = R.id.sbSchool;
      ScaleButton sbSchool = rootView.findViewById(id);
      if (sbSchool == null) {
        missingId = "sbSchool";
        break missingId;
      }

      id = R.id.spBottom;
      Space spBottom = rootView.findViewById(id);
      if (spBottom == null) {
        missingId = "spBottom";
        break missingId;
      }

      id = R.id.spStage;
      Space spStage = rootView.findViewById(id);
      if (spStage == null) {
        missingId = "spStage";
        break missingId;
      }

      id = R.id.srvRetry;
      SkeletonRetryView srvRetry = rootView.findViewById(id);
      if (srvRetry == null) {
        missingId = "srvRetry";
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        missingId = "tvRank";
        break missingId;
      }

      id = R.id.tvSchoolHint;
      TextView tvSchoolHint = rootView.findViewById(id);
      if (tvSchoolHint == null) {
        missingId = "tvSchoolHint";
        break missingId;
      }

      id = R.id.tvTitle0;
      TextView tvTitle0 = rootView.findViewById(id);
      if (tvTitle0 == null) {
        missingId = "tvTitle0";
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        missingId = "tvTitle1";
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        missingId = "tvTitle2";
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = rootView.findViewById(id);
      if (tvTitle3 == null) {
        missingId = "tvTitle3";
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = rootView.findViewById(id);
      if (tvTitle4 == null) {
        missingId = "tvTitle4";
        break missingId;
      }

      id = R.id.viewSchoolHintBg;
      View viewSchoolHintBg = rootView.findViewById(id);
      if (viewSchoolHintBg == null) {
        missingId = "viewSchoolHintBg";
        break missingId;
      }

      id = R.id.viewStage;
      View viewStage = rootView.findViewById(id);
      if (viewStage == null) {
        missingId = "viewStage";
        break missingId;
      }

      // The root is cast only here, after every lookup succeeded, so a wrong root type shows up as
      // ClassCastException and not as the missing-view message.
      return new FragmentContestRankListBinding((ConstraintLayout) rootView, flContainer, groupRV,
          groupSchool, groupSelectBt, ivBackground, ivContainerBackground, ivForeground, ivNext,
          ivPrevious, lockJoinContest, rvRank, sBottom, sbJoinContest, sbNextClickArea,
          sbPreviousClickArea, sbSchool, spBottom, spStage, srvRetry, tvRank, tvSchoolHint, tvTitle0,
          tvTitle1, tvTitle2, tvTitle3, tvTitle4, viewSchoolHintBg, viewStage);
    }
    // Reached only through a break, for example giving Missing required view with ID: srvRetry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
