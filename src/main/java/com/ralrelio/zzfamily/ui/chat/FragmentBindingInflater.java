package com.ralrelio.zzfamily.ui.chat;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.FragmentConversationBinding;

import unnamed.cw1;
import unnamed.jx1;
import unnamed.kx1;

/**
 * Inflates FragmentConversationBinding with the fragment's LayoutInflater, with no parent view,
 * each time invoke is called.
 */
public final class FragmentBindingInflater extends kx1 implements cw1 {
    public final Fragment fragment;

    public FragmentBindingInflater(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        jx1.a((Object) layoutInflater, "layoutInflater");
        return FragmentConversationBinding.inflate(layoutInflater);
    }
}
