package com.ralrelio.zzfamily.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Returns a FrameLayout root from getRoot; nothing here assigns the public rootView field, so
 * callers must set it first.
 */
public final class FamilyActivityMainBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
