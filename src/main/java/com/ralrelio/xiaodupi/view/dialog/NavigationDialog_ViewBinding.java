/*
 * Connects a NavigationDialog to the views in its inflated layout. The constructor looks up each
 * required id under source, casts the view to the field's type and stores it in the dialog. It
 * then attaches debounced click listeners that call the dialog's didClickMenu, didClickAccount or
 * didClickBottomButton. Views that carry listeners are also kept here, so unbind can detach them
 * after clearing the dialog's fields. Unbinding works once: the target reference is dropped first,
 * and a second unbind throws.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.IdRes;

public class NavigationDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a repeated call.
   */
  public NavigationDialog target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the other View
   * fields below.
   */
  public View mainBtnView;

  public View occupationBtnView;

  public View postcardBtnView;

  public View vipContainerView;

  public View accountNumberView;

  public View clShopContainerView;

  public View bottomHelperButtonView;

  @UiThread
  public NavigationDialog_ViewBinding(NavigationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, and castView throws
    // when the view is not a TextView. A layout without these views therefore fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, IdRes.mainActivityId, "field 'mainBtn' and method 'didClickMenu'");
    target.mainBtn = Utils.castView(view, IdRes.mainActivityId, "field 'mainBtn'", TextView.class);
    mainBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, and didClickMenu
    // then applies ClickGuard as a second filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMenu(v);
      }
    });
    // shopBtn, and below it vipButton and both red dots, get no listener; clicks for the shop and
    // VIP entries arrive through clShopContainer and vipContainer.
    target.shopBtn = Utils.findRequiredViewAsType(source, IdRes.mainShopId, "field 'shopBtn'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.occupationActivityId, "field 'occupationBtn' and method 'didClickMenu'");
    target.occupationBtn = Utils.castView(view, IdRes.occupationActivityId, "field 'occupationBtn'", Button.class);
    occupationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, IdRes.badgeActivityId, "field 'postcardBtn' and method 'didClickMenu'");
    target.postcardBtn = Utils.castView(view, IdRes.badgeActivityId, "field 'postcardBtn'", Button.class);
    postcardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMenu(v);
      }
    });
    target.vipButton = Utils.findRequiredViewAsType(source, IdRes.vipActivityId, "field 'vipButton'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.vipContainer, "field 'vipContainer' and method 'didClickMenu'");
    target.vipContainer = Utils.castView(view, IdRes.vipContainer, "field 'vipContainer'", ConstraintLayout.class);
    vipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMenu(v);
      }
    });
    target.vipRedDot = Utils.findRequiredViewAsType(source, IdRes.iv_red_dot_vip, "field 'vipRedDot'", ImageView.class);
    target.ivRedDotShop = Utils.findRequiredViewAsType(source, IdRes.iv_red_dot_shop, "field 'ivRedDotShop'", ImageView.class);
    view = Utils.findRequiredView(source, IdRes.tv_account_number, "field 'accountNumber' and method 'didClickAccount'");
    target.accountNumber = Utils.castView(view, IdRes.tv_account_number, "field 'accountNumber'", TextView.class);
    accountNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickAccount();
      }
    });
    view = Utils.findRequiredView(source, IdRes.cl_shop_container, "field 'clShopContainer' and method 'didClickMenu'");
    target.clShopContainer = Utils.castView(view, IdRes.cl_shop_container, "field 'clShopContainer'", ConstraintLayout.class);
    clShopContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMenu(v);
      }
    });
    // The bottom helper button has no dialog field, and only its view is kept so the listener can
    // be removed.
    view = Utils.findRequiredView(source, IdRes.ib_bottom_helper_button, "method 'didClickBottomButton'");
    bottomHelperButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickBottomButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDialog target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, which its null-checked setters and
    // highlightMenu tolerate.
    target.mainBtn = null;
    target.shopBtn = null;
    target.occupationBtn = null;
    target.postcardBtn = null;
    target.vipButton = null;
    target.vipContainer = null;
    target.vipRedDot = null;
    target.ivRedDotShop = null;
    target.accountNumber = null;
    target.clShopContainer = null;

    // Removing the listeners keeps these views from calling back into the dialog after unbinding.
    mainBtnView.setOnClickListener(null);
    mainBtnView = null;
    occupationBtnView.setOnClickListener(null);
    occupationBtnView = null;
    postcardBtnView.setOnClickListener(null);
    postcardBtnView = null;
    vipContainerView.setOnClickListener(null);
    vipContainerView = null;
    accountNumberView.setOnClickListener(null);
    accountNumberView = null;
    clShopContainerView.setOnClickListener(null);
    clShopContainerView = null;
    bottomHelperButtonView.setOnClickListener(null);
    bottomHelperButtonView = null;
  }
}
