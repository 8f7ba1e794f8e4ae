/*
 * Connects a PersonalPageDialog to views found under a source view. The list container, recycler
 * view, step button, step container and step text are looked up by id and stored in the dialog's
 * fields. The step button, the step container and the bottom image get debouncing click listeners
 * that call the dialog's matching handlers. unbind clears the fields and the three listeners, and
 * throws if called twice.
 */
package com.ralrelio.zzq.view.personalPage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public class PersonalPageDialog_ViewBinding implements Unbinder {
  public PersonalPageDialog target;

  /**
   * These three references keep the clicked views so that unbind can remove their listeners; the
   * bottom view has no dialog field of its own.
   */
  public View stepButtonView;

  public View otherStepView;

  public View bottomButtonView;

  @UiThread
  public PersonalPageDialog_ViewBinding(final PersonalPageDialog target, View source) {
    this.target = target;

    View view;
    target.listContainer = Utils.findRequiredViewAsType(source, ViewIds.cl_list_container, "field 'listContainer'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.rl_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, ViewIds.ib_step, "field 'stepButton' and method 'didClickStepButton'");
    target.stepButton = Utils.castView(view, ViewIds.ib_step, "field 'stepButton'", ImageButton.class);
    stepButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickStepButton();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.cl_other_step, "field 'otherStepContainer' and method 'didClickOtherStep'");
    target.otherStepContainer = Utils.castView(view, ViewIds.cl_other_step, "field 'otherStepContainer'", ConstraintLayout.class);
    otherStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickOtherStep();
      }
    });
    target.otherStep = Utils.findRequiredViewAsType(source, ViewIds.tv_step, "field 'otherStep'", TextView.class);
    // The bottom image is looked up only to attach didClickBottomBtn, and the lookup fails when it
    // is missing.
    view = Utils.findRequiredView(source, ViewIds.iv_bottom, "method 'didClickBottomBtn'");
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickBottomBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPageDialog target = this.target;
    // Running unbind again finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listContainer = null;
    target.recyclerView = null;
    target.stepButton = null;
    target.otherStepContainer = null;
    target.otherStep = null;

    // Listeners are removed through the kept views because the dialog's fields were nulled just
    // above.
    stepButtonView.setOnClickListener(null);
    stepButtonView = null;
    otherStepView.setOnClickListener(null);
    otherStepView = null;
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
  }
}
