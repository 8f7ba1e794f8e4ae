/*
 * Connects a RankHeaderView to thirteen child views under a root view and releases them again. The
 * constructor fills each field from a required lookup by id, and unbind clears the same set of
 * fields. A field added to one method must be added to the other. Calling unbind twice throws.
 */
package com.ralrelio.zzq.view.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.zzq.view.button.SoundButton;
import com.ralrelio.zzq.view.button.SoundImageButton;
import com.ralrelio.zzq.view.roundImageView.ZZAvatarView;

import unnamed.ViewIds;

public final class RankHeaderView_ViewBinding implements Unbinder {
  public RankHeaderView target;

  /**
   * Must run on the UI thread, and source is the root whose subtree holds every id. The quoted
   * field text appears only in the error message when a view is missing or has the wrong class.
   */
  @UiThread
  public RankHeaderView_ViewBinding(RankHeaderView target, View source) {
    this.target = target;

    target.rankTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_grade_title, "field 'rankTitle'", TextView.class);
    target.leftTab = Utils.findRequiredViewAsType(source, ViewIds.btn_left_grade, "field 'leftTab'", SoundButton.class);
    target.rightTab = Utils.findRequiredViewAsType(source, ViewIds.btn_right_grade, "field 'rightTab'", SoundButton.class);
    target.rdvLeft = Utils.findRequiredViewAsType(source, ViewIds.rdvLeft, "field 'rdvLeft'", ImageView.class);
    target.rdvRight = Utils.findRequiredViewAsType(source, ViewIds.rdvRight, "field 'rdvRight'", ImageView.class);
    target.avatarAnim = Utils.findRequiredViewAsType(source, ViewIds.lt_avatar_animation, "field 'avatarAnim'", LottieAnimationView.class);
    // The avatar is a ZZAvatarView, so its constructor has already inflated and bound its own
    // children before this lookup finds it.
    target.avatar = Utils.findRequiredViewAsType(source, ViewIds.iv_avatar, "field 'avatar'", ZZAvatarView.class);
    target.username = Utils.findRequiredViewAsType(source, ViewIds.tv_username, "field 'username'", MagicTextView.class);
    target.headerConstainer = Utils.findRequiredViewAsType(source, ViewIds.cl_header_container, "field 'headerConstainer'", ConstraintLayout.class);
    // The two switch views are bound as plain View with no class check, so any view type in the
    // layout is accepted.
    target.vLeftSwitch = Utils.findRequiredView(source, ViewIds.view_left_switch, "field 'vLeftSwitch'");
    target.vRightSwitch = Utils.findRequiredView(source, ViewIds.view_right_switch, "field 'vRightSwitch'");
    target.btnLeft = Utils.findRequiredViewAsType(source, ViewIds.btn_left, "field 'btnLeft'", SoundImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, ViewIds.btn_right, "field 'btnRight'", SoundImageButton.class);
  }

  @Override
  public void unbind() {
    RankHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above rejects any later call.
    this.target = null;

    target.rankTitle = null;
    target.leftTab = null;
    target.rightTab = null;
    target.rdvLeft = null;
    target.rdvRight = null;
    target.avatarAnim = null;
    target.avatar = null;
    target.username = null;
    target.headerConstainer = null;
    target.vLeftSwitch = null;
    target.vRightSwitch = null;
    target.btnLeft = null;
    target.btnRight = null;
  }
}
