/*
 * ButterKnife binding for ChooseBackgroundView: the constructor looks up each required child by
 * its IdRes id, stores it in the target's fields, and hooks the two buttons to didClickLeftButton
 * and didClickRightButton through debouncing click listeners. unbind reverses this by clearing the
 * fields and removing the listeners, and can run only once.
 */
package com.ralrelio.xiaodupi.view.changeCloth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.IdRes;

public class ChooseBackgroundView_ViewBinding implements Unbinder {
  public ChooseBackgroundView target;

  /**
   * The button views are kept here so unbind can remove their click listeners after the target's
   * fields are cleared.
   */
  public View leftButtonView;

  public View rightButtonView;

  @UiThread
  public ChooseBackgroundView_ViewBinding(final ChooseBackgroundView target, View source) {
    this.target = target;

    target.leftBgView = Utils.findRequiredViewAsType(source, IdRes.leftBgView, "field 'leftBgView'", HomeItemView.class);
    target.centerBgView = Utils.findRequiredViewAsType(source, IdRes.centerBgView, "field 'centerBgView'", HomeItemView.class);
    target.rightBgView = Utils.findRequiredViewAsType(source, IdRes.rightBgView, "field 'rightBgView'", HomeItemView.class);
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, IdRes.leftButton, "field 'leftButton' and method 'didClickLeftButton'");
    target.leftButton = Utils.castView(view, IdRes.leftButton, "field 'leftButton'", Button.class);
    leftButtonView = view;
    // DebouncingOnClickListener calls doClick, which forwards the click to the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickLeftButton();
      }
    });
    target.leftButtonImage = Utils.findRequiredViewAsType(source, IdRes.leftButtonImage, "field 'leftButtonImage'", ImageView.class);
    view = Utils.findRequiredView(source, IdRes.rightButton, "field 'rightButton' and method 'didClickRightButton'");
    target.rightButton = Utils.castView(view, IdRes.rightButton, "field 'rightButton'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickRightButton();
      }
    });
    target.rightButtonImage = Utils.findRequiredViewAsType(source, IdRes.rightButtonImage, "field 'rightButtonImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBackgroundView target = this.target;
    // Nulling target first makes a second unbind fail with this exception instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBgView = null;
    target.centerBgView = null;
    target.rightBgView = null;
    target.leftButton = null;
    target.leftButtonImage = null;
    target.rightButton = null;
    target.rightButtonImage = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
