/*
 * Binds PostcardItemView's fields to views from its inflated layout and routes three clicks to its
 * handlers; ButterKnife.bind finds this class by its name. The constructor looks up each required
 * view by id, casts it and assigns it to the target. Each click goes through ButterKnife's
 * debouncing listener. The three clickable views are kept here, so unbind can detach their
 * listeners after nulling every target field.
 */
package com.ralrelio.xiaodupi.view.postcard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.IdRes;

public class PostcardItemView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  public PostcardItemView target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  public View postcardImageView;
  public View voiceButtonView;
  public View shrinkButtonView;

  @UiThread
  public PostcardItemView_ViewBinding(final PostcardItemView target, View source) {
    this.target = target;

    View view;
    // If the layout lacks the id, the lookup throws an IllegalStateException quoting this
    // description; castView does the same for a wrong view type.
    view = Utils.findRequiredView(source, IdRes.postcardImage, "field 'postcardImage' and method 'didClickPostcardImage'");
    target.postcardImage = Utils.castView(view, IdRes.postcardImage, "field 'postcardImage'", ImageButton.class);
    postcardImageView = view;
    // ButterKnife's debounce runs in front of the handler's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickPostcardImage();
      }
    });
    // For fields without a click handler, lookup and cast are done in one call.
    target.rareBage = Utils.findRequiredViewAsType(source, IdRes.iv_rare, "field 'rareBage'", ImageView.class);
    target.locationName = Utils.findRequiredViewAsType(source, IdRes.locationName, "field 'locationName'", TextView.class);
    target.cityName = Utils.findRequiredViewAsType(source, IdRes.cityName, "field 'cityName'", TextView.class);
    target.locationDesc = Utils.findRequiredViewAsType(source, IdRes.locationDesc, "field 'locationDesc'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.ib_voice, "field 'voiceButton' and method 'didClickVoiceButton'");
    target.voiceButton = Utils.castView(view, IdRes.ib_voice, "field 'voiceButton'", ImageButton.class);
    voiceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickVoiceButton();
      }
    });
    target.badgeImage = Utils.findRequiredViewAsType(source, IdRes.iv_badge, "field 'badgeImage'", RelativeLayout.class);
    target.badgeName = Utils.findRequiredViewAsType(source, IdRes.tv_badge_name, "field 'badgeName'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, IdRes.rl_bottom_part, "field 'contentView'", RelativeLayout.class);
    target.redDot = Utils.findRequiredViewAsType(source, IdRes.iv_red_dot, "field 'redDot'", ImageView.class);
    target.ivPostcardNumBg = Utils.findRequiredViewAsType(source, IdRes.ivPostcardNumBg, "field 'ivPostcardNumBg'", ImageView.class);
    target.tvPostcardNum = Utils.findRequiredViewAsType(source, IdRes.tvPostcardNum, "field 'tvPostcardNum'", TextView.class);
    target.rlTopPart = Utils.findRequiredViewAsType(source, IdRes.rl_top_part, "field 'rlTopPart'", RelativeLayout.class);
    view = Utils.findRequiredView(source, IdRes.shrinkButton, "field 'shrinkButton' and method 'didClickShrinkButton'");
    target.shrinkButton = Utils.castView(view, IdRes.shrinkButton, "field 'shrinkButton'", ImageButton.class);
    shrinkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickShrinkButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostcardItemView target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postcardImage = null;
    target.rareBage = null;
    target.locationName = null;
    target.cityName = null;
    target.locationDesc = null;
    target.voiceButton = null;
    target.badgeImage = null;
    target.badgeName = null;
    target.contentView = null;
    target.redDot = null;
    target.ivPostcardNumBg = null;
    target.tvPostcardNum = null;
    target.rlTopPart = null;
    target.shrinkButton = null;

    // Removing the listeners stops taps from calling a target whose fields are now null.
    postcardImageView.setOnClickListener(null);
    postcardImageView = null;
    voiceButtonView.setOnClickListener(null);
    voiceButtonView = null;
    shrinkButtonView.setOnClickListener(null);
    shrinkButtonView = null;
  }
}
