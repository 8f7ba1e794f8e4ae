/*
 * Attaches a SkeletonView to twenty-three image layers found in a root view. The constructor fills
 * each layer field from the root by id, and unbind drops every one of those references again. The
 * class is not final, and its unbind must be called by any override. A subclass can therefore bind
 * views of its own, but it has to chain to this unbind to release these layers. Both binding and
 * unbinding are marked for the UI thread.
 */
package com.ralrelio.xiaodupi.view.skeleton;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.IdRes;

public class SkeletonView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind runs. Unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  public SkeletonView target;

  @UiThread
  public SkeletonView_ViewBinding(SkeletonView target, View source) {
    this.target = target;

    // The root image is read from IdRes.rl_skeleton, an id not named after the field. Renaming
    // either side must keep this pairing, and the same holds for attaDecor and IdRes.atta_decor
    // below.
    target.skeletonView = Utils.findRequiredViewAsType(source, IdRes.rl_skeleton, "field 'skeletonView'", ImageView.class);
    // Every lookup here is required. If any id is missing from the layout, or its view is not an
    // ImageView, binding stops with an exception quoting the field-name string, so that string
    // should follow any field rename.
    target.atta_headwear_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_headwear_cloth, "field 'atta_headwear_cloth'", ImageView.class);
    target.atta_headwear_double_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_headwear_double_cloth, "field 'atta_headwear_double_cloth'", ImageView.class);
    target.atta_hair_front = Utils.findRequiredViewAsType(source, IdRes.atta_hair_front, "field 'atta_hair_front'", ImageView.class);
    target.atta_front_body_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_front_body_cloth, "field 'atta_front_body_cloth'", ImageView.class);
    target.atta_right_upper_arm_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_right_upper_arm_cloth, "field 'atta_right_upper_arm_cloth'", ImageView.class);
    target.atta_right_lower_arm_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_right_lower_arm_cloth, "field 'atta_right_lower_arm_cloth'", ImageView.class);
    target.atta_left_upper_arm_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_left_upper_arm_cloth, "field 'atta_left_upper_arm_cloth'", ImageView.class);
    target.atta_left_lower_arm_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_left_lower_arm_cloth, "field 'atta_left_lower_arm_cloth'", ImageView.class);
    target.atta_crotch_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_crotch_cloth, "field 'atta_crotch_cloth'", ImageView.class);
    target.atta_right_crus_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_right_crus_cloth, "field 'atta_right_crus_cloth'", ImageView.class);
    target.atta_left_crus_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_left_crus_cloth, "field 'atta_left_crus_cloth'", ImageView.class);
    target.atta_right_foot_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_right_foot_cloth, "field 'atta_right_foot_cloth'", ImageView.class);
    target.atta_left_foot_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_left_foot_cloth, "field 'atta_left_foot_cloth'", ImageView.class);
    target.atta_behind_body_cloth = Utils.findRequiredViewAsType(source, IdRes.atta_behind_body_cloth, "field 'atta_behind_body_cloth'", ImageView.class);
    target.atta_hair_back = Utils.findRequiredViewAsType(source, IdRes.atta_hair_back, "field 'atta_hair_back'", ImageView.class);
    target.atta_wing = Utils.findRequiredViewAsType(source, IdRes.atta_wing, "field 'atta_wing'", ImageView.class);
    target.atta_background = Utils.findRequiredViewAsType(source, IdRes.atta_background, "field 'atta_background'", ImageView.class);
    target.atta_bag_front = Utils.findRequiredViewAsType(source, IdRes.atta_bag_front, "field 'atta_bag_front'", ImageView.class);
    target.atta_bag_back = Utils.findRequiredViewAsType(source, IdRes.atta_bag_back, "field 'atta_bag_back'", ImageView.class);
    target.atta_right_hand = Utils.findRequiredViewAsType(source, IdRes.atta_right_hand, "field 'atta_right_hand'", ImageView.class);
    target.atta_head = Utils.findRequiredViewAsType(source, IdRes.atta_head, "field 'atta_head'", ImageView.class);
    target.attaDecor = Utils.findRequiredViewAsType(source, IdRes.atta_decor, "field 'attaDecor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkeletonView target = this.target;
    // Calling unbind twice throws, because the first call already set target to null. An override
    // that calls this method is subject to the same check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here. A new binding added above needs a
    // matching null line, or the SkeletonView keeps holding that view after unbinding.
    target.skeletonView = null;
    target.atta_headwear_cloth = null;
    target.atta_headwear_double_cloth = null;
    target.atta_hair_front = null;
    target.atta_front_body_cloth = null;
    target.atta_right_upper_arm_cloth = null;
    target.atta_right_lower_arm_cloth = null;
    target.atta_left_upper_arm_cloth = null;
    target.atta_left_lower_arm_cloth = null;
    target.atta_crotch_cloth = null;
    target.atta_right_crus_cloth = null;
    target.atta_left_crus_cloth = null;
    target.atta_right_foot_cloth = null;
    target.atta_left_foot_cloth = null;
    target.atta_behind_body_cloth = null;
    target.atta_hair_back = null;
    target.atta_wing = null;
    target.atta_background = null;
    target.atta_bag_front = null;
    target.atta_bag_back = null;
    target.atta_right_hand = null;
    target.atta_head = null;
    target.attaDecor = null;
  }
}
