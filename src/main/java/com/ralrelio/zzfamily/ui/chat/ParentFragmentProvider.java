package com.ralrelio.zzfamily.ui.chat;

import androidx.fragment.app.Fragment;

import unnamed.cw1;
import unnamed.kx1;

/**
 * Returns the fragment it was built with, which makes that fragment the ViewModelStoreOwner.
 */
public final class ParentFragmentProvider extends kx1<Fragment> implements cw1<Fragment> {
    public final Fragment $this_viewModels;

    public ParentFragmentProvider(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.$this_viewModels;
    }
}
