package com.ralrelio.zzfamily.ui.newHomepage.study;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.FragmentBasePhotoListBinding;

import unnamed.Action;
import unnamed.Intrinsics;
import unnamed.Lambda;

/**
 * Zero-argument initializer for BasePhotoListFragment's binding. It inflates
 * FragmentBasePhotoListBinding from the fragment's own layout inflater.
 */
public final class BindingInflater extends Lambda implements Action {
    public final Fragment fragment;

    public BindingInflater(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        Intrinsics.a(layoutInflater, "layoutInflater");
        // Inflated without a parent view.
        return FragmentBasePhotoListBinding.inflate(layoutInflater);
    }
}
