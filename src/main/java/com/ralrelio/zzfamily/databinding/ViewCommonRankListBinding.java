/*
 * Holds a ConstraintLayout root and six child views (a Group, a RecyclerView, a SoundButton, two
 * TextViews and a plain View) in final public fields, so callers reach them without repeated
 * lookups. The static bind method finds each child by ID under a given root, in a fixed order, and
 * then builds the holder. The constructor only stores what it is given. getRoot hands the root
 * back wherever a ViewBinding is expected.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.zzfamily.R;

public final class ViewCommonRankListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group groupClick;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SoundButton sbViewClick;

  @NonNull
  public final TextView tvClickHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewEnter;

  public ViewCommonRankListBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupClick,
      @NonNull RecyclerView rvList, @NonNull SoundButton sbViewClick,
      @NonNull TextView tvClickHint, @NonNull TextView tvTitle, @NonNull View viewEnter) {
    this.rootView = rootView;
    this.groupClick = groupClick;
    this.rvList = rvList;
    this.sbViewClick = sbViewClick;
    this.tvClickHint = tvClickHint;
    this.tvTitle = tvTitle;
    this.viewEnter = viewEnter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in declaration order. The first lookup that returns null ends the
   * search, so only that one ID is reported even if later views are missing too.
   */
  @NonNull
  public static ViewCommonRankListBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String idName;
    // Breaking out of this labeled block skips the return and falls through to the throw, with
    // idName still naming the failed view; for example, if rvList is absent, groupClick is found
    // first and the message ends in rvList.
    missingId: {
      idName = "groupClick";
      Group groupClick = rootView.findViewById(R.id.groupClick);
      if (groupClick == null) {
        break missingId;
      }

      idName = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rvList);
      if (rvList == null) {
        break missingId;
      }

      idName = "sbViewClick";
      SoundButton sbViewClick = rootView.findViewById(R.id.sbViewClick);
      if (sbViewClick == null) {
        break missingId;
      }

      idName = "tvClickHint";
      TextView tvClickHint = rootView.findViewById(R.id.tvClickHint);
      if (tvClickHint == null) {
        break missingId;
      }

      idName = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      idName = "viewEnter";
      View viewEnter = rootView.findViewById(R.id.viewEnter);
      if (viewEnter == null) {
        break missingId;
      }

      // The cast needs the passed root to be a ConstraintLayout; any other View type fails here
      // with ClassCastException, not the missing-ID error.
      return new ViewCommonRankListBinding((ConstraintLayout) rootView, groupClick, rvList,
          sbViewClick, tvClickHint, tvTitle, viewEnter);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
