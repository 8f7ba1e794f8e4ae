/*
 * Binds the footer view's background, notice and fold button found under source, and routes fold
 * button clicks through a debouncing listener to didClickFoldButton. The fold button is kept in
 * foldView so unbind can detach its listener after clearing the target's fields. A second unbind
 * throws IllegalStateException.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.IdRes;

public class PersonalListFooter_ViewBinding implements Unbinder {
    public PersonalListFooter target;

    public View foldView;

    @UiThread
    public PersonalListFooter_ViewBinding(final PersonalListFooter target, View source) {
        this.target = target;

        View view;
        target.bgImage = Utils.findRequiredViewAsType(source, IdRes.iv_bg, "field 'bgImage'", ImageView.class);
        target.notice = Utils.findRequiredViewAsType(source, IdRes.tv_notice, "field 'notice'", TextView.class);
        // The button is looked up as a plain View first, so the same object both receives the
        // click listener and is cast into the field. Either step throws if the view is missing or
        // is not an ImageButton.
        view = Utils.findRequiredView(source, IdRes.ib_fold, "field 'foldButton' and method 'didClickFoldButton'");
        target.foldButton = Utils.castView(view, IdRes.ib_fold, "field 'foldButton'", ImageButton.class);
        foldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickFoldButton();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalListFooter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgImage = null;
        target.notice = null;
        target.foldButton = null;

        foldView.setOnClickListener(null);
        foldView = null;
    }
}
