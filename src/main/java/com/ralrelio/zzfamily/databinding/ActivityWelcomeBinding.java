/*
 * Binds the activity_welcome layout. inflate parses the layout and hands the tree to bind, which
 * looks up eight children by ID and passes them with the root to the constructor, which stores
 * them in final fields. A missing ID stops bind at that lookup with a NullPointerException naming
 * it, so the layout and these lookups must keep the same IDs.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNewAccount;

  @NonNull
  public final TextView btnOldAccount;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAgreement;

  /**
   * A plain View, so only View methods such as click handling are available without a cast.
   */
  @NonNull
  public final View viewAgreementClick;

  @NonNull
  public final View viewBottom;

  /**
   * Typed as TextView despite its view-style name, matching the type bind requests for viewTop.
   */
  @NonNull
  public final TextView viewTop;

  /**
   * Five of the eight children are TextViews, so arguments passed in the wrong order still compile
   * and leave fields pointing at the wrong views.
   */
  public ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNewAccount, @NonNull TextView btnOldAccount,
      @NonNull ImageView ivAgreement, @NonNull TextView tvAccount, @NonNull TextView tvAgreement,
      @NonNull View viewAgreementClick, @NonNull View viewBottom, @NonNull TextView viewTop) {
    this.rootView = rootView;
    this.btnNewAccount = btnNewAccount;
    this.btnOldAccount = btnOldAccount;
    this.ivAgreement = ivAgreement;
    this.tvAccount = tvAccount;
    this.tvAgreement = tvAgreement;
    this.viewAgreementClick = viewAgreementClick;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches below only on request. A parent, if given,
    // still supplies layout parameters, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup first records its ID name so a missing view can be reported by name.
    String missingId;
    // Lookups run top to bottom and the first null breaks to the throw; e.g. a layout lacking both
    // tvAccount and viewTop reports tvAccount.
    missingId: {
      missingId = "btnNewAccount";
      TextView btnNewAccount = rootView.findViewById(R.id.btnNewAccount);
      if (btnNewAccount == null) {
        break missingId;
      }

      missingId = "btnOldAccount";
      TextView btnOldAccount = rootView.findViewById(R.id.btnOldAccount);
      if (btnOldAccount == null) {
        break missingId;
      }

      missingId = "ivAgreement";
      ImageView ivAgreement = rootView.findViewById(R.id.ivAgreement);
      if (ivAgreement == null) {
        break missingId;
      }

      missingId = "tvAccount";
      TextView tvAccount = rootView.findViewById(R.id.tvAccount);
      if (tvAccount == null) {
        break missingId;
      }

      missingId = "tvAgreement";
      TextView tvAgreement = rootView.findViewById(R.id.tvAgreement);
      if (tvAgreement == null) {
        break missingId;
      }

      missingId = "viewAgreementClick";
      View viewAgreementClick = rootView.findViewById(R.id.viewAgreementClick);
      if (viewAgreementClick == null) {
        break missingId;
      }

      missingId = "viewBottom";
      View viewBottom = rootView.findViewById(R.id.viewBottom);
      if (viewBottom == null) {
        break missingId;
      }

      missingId = "viewTop";
      TextView viewTop = rootView.findViewById(R.id.viewTop);
      if (viewTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, btnNewAccount, btnOldAccount,
          ivAgreement, tvAccount, tvAgreement, viewAgreementClick, viewBottom, viewTop);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
