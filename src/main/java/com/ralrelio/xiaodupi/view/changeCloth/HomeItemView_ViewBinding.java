/*
 * ButterKnife binding for HomeItemView: the constructor finds each required child by its IdRes id
 * and stores it in the card's fields, and unbind sets those fields back to null. There are no
 * click handlers, so unbind only clears fields; a second call throws IllegalStateException because
 * the first one nulls target.
 */
package com.ralrelio.xiaodupi.view.changeCloth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdRes;

public class HomeItemView_ViewBinding implements Unbinder {
  public HomeItemView target;

  @UiThread
  public HomeItemView_ViewBinding(HomeItemView target, View source) {
    this.target = target;

    target.bgView = Utils.findRequiredViewAsType(source, IdRes.bgView, "field 'bgView'", ConstraintLayout.class);
    target.contentImage = Utils.findRequiredViewAsType(source, IdRes.contentImage, "field 'contentImage'", ImageView.class);
    target.sugar = Utils.findRequiredViewAsType(source, IdRes.sugar, "field 'sugar'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, IdRes.price, "field 'price'", TextView.class);
    target.bought = Utils.findRequiredViewAsType(source, IdRes.bought, "field 'bought'", TextView.class);
    target.leftTime = Utils.findRequiredViewAsType(source, IdRes.leftTime, "field 'leftTime'", TextView.class);
    target.selectedSign = Utils.findRequiredViewAsType(source, IdRes.selectedSign, "field 'selectedSign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind stops at the check above.
    this.target = null;

    target.bgView = null;
    target.contentImage = null;
    target.sugar = null;
    target.price = null;
    target.bought = null;
    target.leftTime = null;
    target.selectedSign = null;
  }
}
