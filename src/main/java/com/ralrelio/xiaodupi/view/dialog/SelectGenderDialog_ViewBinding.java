/*
 * Butter Knife binding for SelectGenderDialog. It finds the boy and girl buttons and routes their
 * clicks to didClickBoyBtn and didClickGirlBtn through debouncing listeners. It keeps both views
 * so that unbind can detach those listeners and drop the references.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public class SelectGenderDialog_ViewBinding implements Unbinder {
  public SelectGenderDialog target;

  public View boyButton;

  public View girlButton;

  @UiThread
  public SelectGenderDialog_ViewBinding(SelectGenderDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view; the message names the method it was meant to serve.
    view = Utils.findRequiredView(source, ViewIds2.selectBoyBtn, "method 'didClickBoyBtn'");
    boyButton = view;
    // DebouncingOnClickListener ignores a further click that arrives before its reset runs, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickBoyBtn();
      }
    });
    view = Utils.findRequiredView(source, ViewIds2.selectGirlBtn, "method 'didClickGirlBtn'");
    girlButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickGirlBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGenderDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners keeps the button views from holding the dialog through the anonymous
    // listener classes.
    boyButton.setOnClickListener(null);
    boyButton = null;
    girlButton.setOnClickListener(null);
    girlButton = null;


  }
}
