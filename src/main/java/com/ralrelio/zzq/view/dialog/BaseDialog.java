package com.ralrelio.zzq.view.dialog;

import android.content.Context;

import com.ralrelio.common_watch.base.BaseCommonDialog;

/**
 * Base of zzq's dialogs: the common dialog (swipe back, close button, dismiss listener) with the
 * theme of the mode the app runs in.
 */
public abstract class BaseDialog extends BaseCommonDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
