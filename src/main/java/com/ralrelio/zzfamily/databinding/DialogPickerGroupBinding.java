package com.ralrelio.zzfamily.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the public RelativeLayout rootView field; nothing here assigns it, so callers
 * must set it before use.
 */
public final class DialogPickerGroupBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
