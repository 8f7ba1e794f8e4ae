/*
 * Returns, when invoked, the same fragment it was built with. ChatFragment uses it as the
 * ViewModelStoreOwner producer, so its ViewModel is scoped to that fragment itself.
 */
package com.ralrelio.zzfamily.ui.chat;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParentFragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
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
