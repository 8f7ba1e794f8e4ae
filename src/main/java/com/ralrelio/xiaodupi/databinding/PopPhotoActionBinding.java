/*
 * Holds typed references to the root and four child views of the pop_photo_action layout. Either
 * inflate overload builds the view tree, optionally adds it to a parent, then hands the root to
 * bind. bind looks up each child by ID in a fixed order and stops at the first one that is
 * missing. The constructor only stores the references it is given, so bind is the path that checks
 * each view exists.
 */
package com.ralrelio.xiaodupi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;

import unnamed.ViewIds2;
import unnamed.LayoutIds;

public final class PopPhotoActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final SoundButton cancelButton;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final View cancelView;

  public PopPhotoActionBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actions,
      @NonNull SoundButton cancelButton, @NonNull TextView cancelText, @NonNull View cancelView) {
    this.rootView = rootView;
    this.actions = actions;
    this.cancelButton = cancelButton;
    this.cancelText = cancelText;
    this.cancelView = cancelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPhotoActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no layout parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPhotoActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs to cast and search; attaching is done separately below.
    View root = inflater.inflate(LayoutIds.pop_photo_action, parent, false);
    if (attachToParent) {
      // The parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPhotoActionBinding bind(@NonNull View rootView) {
    // The name of each view is recorded before its lookup so a failed lookup reports it.
    String missingId;
    // Any failed lookup breaks out of this labeled block straight to the throw, with missingId
    // naming that view; e.g. if sb_cancel is absent the message ends in sbCancel, and tvCancel and
    // viewCancel are never searched.
    missingId: {
      missingId = "llActions";
      LinearLayout actions = (LinearLayout) rootView.findViewById(ViewIds2.ll_actions);
      if (actions == null) {
        break missingId;
      }

      missingId = "sbCancel";
      SoundButton cancelButton = (SoundButton) rootView.findViewById(ViewIds2.sb_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView cancelText = (TextView) rootView.findViewById(ViewIds2.tvCancel);
      if (cancelText == null) {
        break missingId;
      }

      missingId = "viewCancel";
      View cancelView = rootView.findViewById(ViewIds2.viewCancel);
      if (cancelView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of any other type throws
      // ClassCastException instead of the NullPointerException below.
      return new PopPhotoActionBinding((ConstraintLayout) rootView, actions, cancelButton,
          cancelText, cancelView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
