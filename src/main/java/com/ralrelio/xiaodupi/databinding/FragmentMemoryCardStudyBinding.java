/*
 * Binds the fragment_memory_card_study layout: a ScrollView root holding three CommonButtons,
 * three SoundButtons, an image, three TextViews, two ConstraintLayouts and an inner ScrollView.
 * inflate always inflates detached, optionally attaches to the parent, and then calls bind. bind
 * resolves each child by ID in a fixed order, stops at the first null, and otherwise builds a
 * binding whose final fields give direct access to every view, so callers can wire listeners and
 * set content without looking views up again.
 */
package com.ralrelio.xiaodupi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.view.CommonButton;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;

import unnamed.LayoutIds;
import unnamed.ViewIds2;

public final class FragmentMemoryCardStudyBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CommonButton cbNext;

  @NonNull
  public final CommonButton cbPre;

  @NonNull
  public final CommonButton cbSingle;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final SoundButton sbPlay;

  @NonNull
  public final SoundButton sbVolumeDown;

  @NonNull
  public final SoundButton sbVolumeUp;

  /**
   * findViewById also matches the view it is called on, so this may be the same object as rootView
   * if the root carries the scrollView ID.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvTitle;

  public FragmentMemoryCardStudyBinding(@NonNull ScrollView rootView, @NonNull CommonButton cbNext,
      @NonNull CommonButton cbPre, @NonNull CommonButton cbSingle,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivImage,
      @NonNull ConstraintLayout llContent, @NonNull SoundButton sbPlay,
      @NonNull SoundButton sbVolumeDown, @NonNull SoundButton sbVolumeUp,
      @NonNull ScrollView scrollView, @NonNull TextView tvContent, @NonNull TextView tvDay,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbNext = cbNext;
    this.cbPre = cbPre;
    this.cbSingle = cbSingle;
    this.clContent = clContent;
    this.ivImage = ivImage;
    this.llContent = llContent;
    this.sbPlay = sbPlay;
    this.sbVolumeDown = sbVolumeDown;
    this.sbVolumeUp = sbVolumeUp;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoryCardStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout root as the returned view, which bind casts; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.fragment_memory_card_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoryCardStudyBinding bind(@NonNull View rootView) {
    // Remembers the name of the first required view that is missing.
    String missingId;
    missingId: {
      // The thirteen lookups run in field order, and each one updates missingId before searching,
      // so the exception always names the earliest absent view and skips every later lookup.
      missingId = "cbNext";
      CommonButton cbNext = rootView.findViewById(ViewIds2.cbNext);
      if (cbNext == null) {
        break missingId;
      }

      missingId = "cbPre";
      CommonButton cbPre = rootView.findViewById(ViewIds2.cbPre);
      if (cbPre == null) {
        break missingId;
      }

      missingId = "cbSingle";
      CommonButton cbSingle = rootView.findViewById(ViewIds2.cbSingle);
      if (cbSingle == null) {
        break missingId;
      }

      missingId = "clContent";
      ConstraintLayout clContent = rootView.findViewById(ViewIds2.clContent);
      if (clContent == null) {
        break missingId;
      }

      missingId = "ivImage";
      ImageView ivImage = rootView.findViewById(ViewIds2.ivImage);
      if (ivImage == null) {
        break missingId;
      }

      missingId = "llContent";
      ConstraintLayout llContent = rootView.findViewById(ViewIds2.llContent);
      if (llContent == null) {
        break missingId;
      }

      missingId = "sbPlay";
      SoundButton sbPlay = rootView.findViewById(ViewIds2.sbPlay);
      if (sbPlay == null) {
        break missingId;
      }

      missingId = "sbVolumeDown";
      SoundButton sbVolumeDown = rootView.findViewById(ViewIds2.sbVolumeDown);
      if (sbVolumeDown == null) {
        break missingId;
      }

      missingId = "sbVolumeUp";
      SoundButton sbVolumeUp = rootView.findViewById(ViewIds2.sbVolumeUp);
      if (sbVolumeUp == null) {
        break missingId;
      }

      missingId = "scrollView";
      ScrollView scrollView = rootView.findViewById(ViewIds2.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(ViewIds2.tvContent);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvDay";
      TextView tvDay = rootView.findViewById(ViewIds2.tvDay);
      if (tvDay == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(ViewIds2.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ScrollView; another type throws
      // ClassCastException even when all thirteen children were found.
      return new FragmentMemoryCardStudyBinding((ScrollView) rootView, cbNext, cbPre, cbSingle,
          clContent, ivImage, llContent, sbPlay, sbVolumeDown, sbVolumeUp, scrollView, tvContent,
          tvDay, tvTitle);
    }
    // For example, if cbNext through sbPlay are found but sbVolumeDown is not, the message is
    // "Missing required view with ID: sbVolumeDown" and the remaining lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
