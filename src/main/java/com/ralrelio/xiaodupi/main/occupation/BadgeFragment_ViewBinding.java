/*
 * Binds BadgeFragment's text view and two image buttons from the inflated layout, and sends clicks
 * on both buttons to the fragment's click methods through debouncing listeners. unbind reverses
 * all of it: it nulls the fragment's fields and removes the listeners. unbind can run only once,
 * because a second call throws.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.IdRes;

public class BadgeFragment_ViewBinding extends BaseFragment_ViewBinding {
  public BadgeFragment fragment;

  /**
   * Kept so that unbind can remove the click listener from the same view object.
   */
  public View badgeIconView;

  public View badgeCountButtonView;

  @UiThread
  public BadgeFragment_ViewBinding(final BadgeFragment target, View source) {
    super(target, source);

    this.fragment = target;

    target.badgeCountText = Utils.findRequiredViewAsType(source, IdRes.badgeCount, "field 'badgeCountText'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so the listener is attached to the
    // same view that is stored in badgeButton.
    view = Utils.findRequiredView(source, IdRes.badgeIcon, "field 'badgeButton' and method 'didClickBadgeIcon'");
    target.badgeButton = Utils.castView(view, IdRes.badgeIcon, "field 'badgeButton'", ImageButton.class);
    badgeIconView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before it calls the
    // fragment, and the fragment then applies its own touchMoved check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickBadgeIcon();
      }
    });
    view = Utils.findRequiredView(source, IdRes.badgeCountButton, "field 'badgeCountButton' and method 'didClickBadgeCountButton'");
    target.badgeCountButton = Utils.castView(view, IdRes.badgeCountButton, "field 'badgeCountButton'", ImageButton.class);
    badgeCountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickBadgeCountButton();
      }
    });
  }

  @Override
  public void unbind() {
    BadgeFragment target = this.fragment;
    // A null fragment means unbind has already run, and this check turns a second call into an
    // explicit error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.badgeCountText = null;
    target.badgeButton = null;
    target.badgeCountButton = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the target
    // fragment.
    badgeIconView.setOnClickListener(null);
    badgeIconView = null;
    badgeCountButtonView.setOnClickListener(null);
    badgeCountButtonView = null;

    super.unbind();
  }
}
