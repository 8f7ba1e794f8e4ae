/*
 * Supplies the chat fragment's view binding on demand: ChatFragment passes an instance to a lazy
 * delegate, which calls invoke once to inflate FragmentConversationBinding from the fragment's
 * layout inflater.
 */
package com.ralrelio.zzfamily.ui.chat;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.FragmentConversationBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentBindingInflater extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentBindingInflater(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        // Inflation uses no parent container, and each call produces a new binding. Reuse depends
        // on the caller's lazy delegate.
        return FragmentConversationBinding.inflate(layoutInflater);
    }
}
