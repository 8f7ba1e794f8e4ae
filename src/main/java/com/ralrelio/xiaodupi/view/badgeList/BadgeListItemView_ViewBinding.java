/*
 * Connects BadgeListItemView's fields to the views of its inflated layout when ButterKnife.bind
 * runs, and undoes this in unbind. Each plain field is found by id and checked for type. The four
 * badge buttons also get click listeners that call didClickBadge0 to didClickBadge3 on the row.
 * The binding keeps those four views so unbind can remove the listeners after clearing the row's
 * fields.
 */
package com.ralrelio.xiaodupi.view.badgeList;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public class BadgeListItemView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public BadgeListItemView target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  public View badge0View;

  public View badge1View;

  public View badge2View;

  public View badge3View;

  @UiThread
  public BadgeListItemView_ViewBinding(final BadgeListItemView target, View source) {
    this.target = target;

    // Reused for each badge button: it is looked up once, then cast into the field and given the
    // click listener.
    View view;
    // Each findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.badgeContainer0 = Utils.findRequiredViewAsType(source, ViewIds2.badgeContainer0, "field 'badgeContainer0'", ConstraintLayout.class);
    target.badgeContainer1 = Utils.findRequiredViewAsType(source, ViewIds2.badgeContainer1, "field 'badgeContainer1'", ConstraintLayout.class);
    target.badgeContainer2 = Utils.findRequiredViewAsType(source, ViewIds2.badgeContainer2, "field 'badgeContainer2'", ConstraintLayout.class);
    target.badgeContainer3 = Utils.findRequiredViewAsType(source, ViewIds2.badgeContainer3, "field 'badgeContainer3'", ConstraintLayout.class);
    // The description names both the field and the click method, for the error raised when the
    // view is absent.
    view = Utils.findRequiredView(source, ViewIds2.badge0, "field 'badge0' and method 'didClickBadge0'");
    // castView checks that the view is an ImageButton before it is stored.
    target.badge0 = Utils.castView(view, ViewIds2.badge0, "field 'badge0'", ImageButton.class);
    badge0View = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable task runs on the main
    // thread. The row's own ClickDebouncer check then runs inside didClickBadge0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so this listener reaches the row even after
        // unbind clears this.target. unbind removes the listener to end that.
        target.didClickBadge0();
      }
    });
    view = Utils.findRequiredView(source, ViewIds2.badge1, "field 'badge1' and method 'didClickBadge1'");
    target.badge1 = Utils.castView(view, ViewIds2.badge1, "field 'badge1'", ImageButton.class);
    badge1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickBadge1();
      }
    });
    view = Utils.findRequiredView(source, ViewIds2.badge2, "field 'badge2' and method 'didClickBadge2'");
    target.badge2 = Utils.castView(view, ViewIds2.badge2, "field 'badge2'", ImageButton.class);
    badge2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickBadge2();
      }
    });
    view = Utils.findRequiredView(source, ViewIds2.badge3, "field 'badge3' and method 'didClickBadge3'");
    target.badge3 = Utils.castView(view, ViewIds2.badge3, "field 'badge3'", ImageButton.class);
    badge3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickBadge3();
      }
    });
    target.badgeName0 = Utils.findRequiredViewAsType(source, ViewIds2.badgeName0, "field 'badgeName0'", TextView.class);
    target.badgeName1 = Utils.findRequiredViewAsType(source, ViewIds2.badgeName1, "field 'badgeName1'", TextView.class);
    target.badgeName2 = Utils.findRequiredViewAsType(source, ViewIds2.badgeName2, "field 'badgeName2'", TextView.class);
    target.badgeName3 = Utils.findRequiredViewAsType(source, ViewIds2.badgeName3, "field 'badgeName3'", TextView.class);
    target.redDot0 = Utils.findRequiredViewAsType(source, ViewIds2.redDot0, "field 'redDot0'", Button.class);
    target.redDot1 = Utils.findRequiredViewAsType(source, ViewIds2.redDot1, "field 'redDot1'", Button.class);
    target.redDot2 = Utils.findRequiredViewAsType(source, ViewIds2.redDot2, "field 'redDot2'", Button.class);
    target.redDot3 = Utils.findRequiredViewAsType(source, ViewIds2.redDot3, "field 'redDot3'", Button.class);
    // The vip fields are bound to the iv_vip ids, not to ids that match their names.
    target.vip0 = Utils.findRequiredViewAsType(source, ViewIds2.iv_vip0, "field 'vip0'", ImageView.class);
    target.vip1 = Utils.findRequiredViewAsType(source, ViewIds2.iv_vip1, "field 'vip1'", ImageView.class);
    target.vip2 = Utils.findRequiredViewAsType(source, ViewIds2.iv_vip2, "field 'vip2'", ImageView.class);
    target.vip3 = Utils.findRequiredViewAsType(source, ViewIds2.iv_vip3, "field 'vip3'", ImageView.class);
    target.placeholderImage = Utils.findRequiredViewAsType(source, ViewIds2.placeholderImage, "field 'placeholderImage'", ImageView.class);
    target.topImage = Utils.findRequiredViewAsType(source, ViewIds2.topImage, "field 'topImage'", ImageView.class);
    // After this returns, every field is non-null, which collectViews depends on when it copies
    // them into its lists.
    target.bottomImage = Utils.findRequiredViewAsType(source, ViewIds2.bottomImage, "field 'bottomImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail with the exception above.
    this.target = null;

    // Only the fields are nulled here; the lists that collectViews filled still hold the views.
    target.badgeContainer0 = null;
    target.badgeContainer1 = null;
    target.badgeContainer2 = null;
    target.badgeContainer3 = null;
    target.badge0 = null;
    target.badge1 = null;
    target.badge2 = null;
    target.badge3 = null;
    target.badgeName0 = null;
    target.badgeName1 = null;
    target.badgeName2 = null;
    target.badgeName3 = null;
    target.redDot0 = null;
    target.redDot1 = null;
    target.redDot2 = null;
    target.redDot3 = null;
    target.vip0 = null;
    target.vip1 = null;
    target.vip2 = null;
    target.vip3 = null;
    target.placeholderImage = null;
    target.topImage = null;
    target.bottomImage = null;

    // Listeners are removed through the kept views, because the row's badge fields are already
    // null at this point.
    badge0View.setOnClickListener(null);
    badge0View = null;
    badge1View.setOnClickListener(null);
    badge1View = null;
    badge2View.setOnClickListener(null);
    badge2View = null;
    badge3View.setOnClickListener(null);
    badge3View = null;
  }
}
