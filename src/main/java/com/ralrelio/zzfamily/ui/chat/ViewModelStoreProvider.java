package com.ralrelio.zzfamily.ui.chat;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import unnamed.cw1;
import unnamed.jx1;
import unnamed.kx1;

/**
 * Looks up the ViewModelStore from whatever owner the producer returns at call time. That owner
 * must implement ViewModelStoreOwner or the cast fails.
 */
public final class ViewModelStoreProvider extends kx1<ViewModelStore> implements cw1<ViewModelStore> {
    public final cw1 $ownerProducer;

    public ViewModelStoreProvider(cw1 ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.$ownerProducer.invoke()).getViewModelStore();
        jx1.a((Object) viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
