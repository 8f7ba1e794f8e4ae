/*
 * Dialog base that binds ButterKnife views after the superclass setupViews has run, and rebinds
 * them before each show.
 */
package com.ralrelio.xiaodupi.base;

import android.content.Context;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrelio.common_watch.base.BaseCommonDialog;

public abstract class BaseDialog extends BaseCommonDialog {

    public Unbinder unbinder;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onBeforeShow() {
        super.onBeforeShow();
        // Rebinding happens only after a first bind. Unbinding first releases the old bindings so
        // the fields point at the dialog's current views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = ButterKnife.bind(this);
        }
    }
}
