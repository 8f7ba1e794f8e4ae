/*
 * Connects a PersonalListFooter to views found under a source view. The constructor looks up the
 * background image, notice text and fold button by id, stores them in the footer's fields, and
 * routes fold-button clicks to didClickFoldButton. unbind reverses this once, clearing the fields
 * and the click listener.
 */
package com.ralrelio.zzq.view.personalPage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public class PersonalListFooter_ViewBinding implements Unbinder {
  public PersonalListFooter target;

  public View foldButtonView;

  @UiThread
  public PersonalListFooter_ViewBinding(final PersonalListFooter target, View source) {
    this.target = target;

    View view;
    target.bgImage = Utils.findRequiredViewAsType(source, ViewIds.iv_bg, "field 'bgImage'", ImageView.class);
    target.notice = Utils.findRequiredViewAsType(source, ViewIds.tv_notice, "field 'notice'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.ib_fold, "field 'foldButton' and method 'didClickFoldButton'");
    target.foldButton = Utils.castView(view, ViewIds.ib_fold, "field 'foldButton'", ImageButton.class);
    // Kept separately because unbind nulls the footer's field first and still needs this view to
    // remove its click listener.
    foldButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickFoldButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalListFooter target = this.target;
    // A second unbind finds target already null and throws, so unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.notice = null;
    target.foldButton = null;

    foldButtonView.setOnClickListener(null);
    foldButtonView = null;
  }
}
