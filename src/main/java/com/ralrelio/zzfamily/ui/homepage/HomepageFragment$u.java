package com.ralrelio.zzfamily.ui.homepage;

import unnamed.Action;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Left button action for showMemoryBuyDialog. Its callback must be non-null.
 */
public final class HomepageFragment$u extends Lambda implements Action {
    public final Action $callback;

    public HomepageFragment$u(Action action) {
        super(0);
        this.$callback = action;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        this.$callback.invoke();
    }
}
