/*
 * Creates the FragmentBasePhotoListBinding for a fragment when the lazy in BasePhotoListFragment
 * first asks for it. It inflates with the fragment's own LayoutInflater and no parent view.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.FragmentBasePhotoListBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BindingInflater extends Lambda implements Function0 {
    public final Fragment fragment;

    public BindingInflater(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Each call inflates a new binding; the Lazy holder is what limits this to one call.
     */
    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        return FragmentBasePhotoListBinding.inflate(layoutInflater);
    }
}
