package com.ralrelio.zzfamily.ui.homepage;

import unnamed.Action;
import unnamed.Function1;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Failure handler for sendComment. It runs the callback so the keyboard is still dismissed.
 */
public final class HomepageFragment$r extends Lambda implements Function1 {
    public final Action $callback;

    public HomepageFragment$r(Action action) {
        super(1);
        this.$callback = action;
    }

    @Override
    public Object invoke(Object object) {
        fail((Throwable) object);
        return Unit.INSTANCE;
    }

    public final void fail(Throwable e) {
        this.$callback.invoke();
    }
}
