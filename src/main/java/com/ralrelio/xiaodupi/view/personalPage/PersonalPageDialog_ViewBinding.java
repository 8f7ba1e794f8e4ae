/*
 * Connects the dialog's view fields and click methods to views in the inflated layout, and later
 * undoes that link. The constructor looks up each view by id, casts it to the field's type and
 * assigns it on the dialog. It wraps clicks on the step button, the overlay and the bottom button
 * in debouncing listeners that call the matching dialog methods. unbind sets those fields to null,
 * removes the listeners, and works only once.
 */
package com.ralrelio.xiaodupi.view.personalPage;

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

import unnamed.IdRes;

public class PersonalPageDialog_ViewBinding implements Unbinder {
    public PersonalPageDialog target;

    /**
     * Kept so unbind can remove their click listeners. The bottom button has no field on the
     * dialog, so viewBottom is its only reference here.
     */
    public View viewStepButton;
    public View viewOtherStep;
    public View viewBottom;

    @UiThread
    public PersonalPageDialog_ViewBinding(final PersonalPageDialog target, View source) {
        this.target = target;

        View view;
        target.listContainer = Utils.findRequiredViewAsType(source, IdRes.cl_list_container, "field 'listContainer'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.rl_list, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click binding. A missing view makes the lookup
        // fail with the given description.
        view = Utils.findRequiredView(source, IdRes.ib_step, "field 'stepButton' and method 'didClickStepButton'");
        target.stepButton = Utils.castView(view, IdRes.ib_step, "field 'stepButton'", ImageButton.class);
        viewStepButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickStepButton();
            }
        });
        view = Utils.findRequiredView(source, IdRes.cl_other_step, "field 'otherStepContainer' and method 'didClickOtherStep'");
        target.otherStepContainer = Utils.castView(view, IdRes.cl_other_step, "field 'otherStepContainer'", ConstraintLayout.class);
        viewOtherStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickOtherStep();
            }
        });
        target.otherStep = Utils.findRequiredViewAsType(source, IdRes.tv_step, "field 'otherStep'", TextView.class);
        view = Utils.findRequiredView(source, IdRes.iv_bottom, "method 'didClickBottomBtn'");
        viewBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickBottomBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalPageDialog target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listContainer = null;
        target.recyclerView = null;
        target.stepButton = null;
        target.otherStepContainer = null;
        target.otherStep = null;

        // Removing the listeners ends the links from the views back to the dialog's click methods.
        viewStepButton.setOnClickListener(null);
        viewStepButton = null;
        viewOtherStep.setOnClickListener(null);
        viewOtherStep = null;
        viewBottom.setOnClickListener(null);
        viewBottom = null;
    }
}
