package com.ralrelio.zzfamily.ui.homepage;

import unnamed.Action;
import unnamed.Function1;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Failure handler for requestFamilyInit. The error is dropped and a null callback is allowed.
 */
public final class HomepageFragment$h extends Lambda implements Function1 {
    public final Action $callback;

    public HomepageFragment$h(Action action) {
        super(1);
        this.$callback = action;
    }

    @Override
    public Object invoke(Object object) {
        fail((Throwable) object);
        return Unit.INSTANCE;
    }

    public final void fail(Throwable e) {
        Action action = this.$callback;
        if (action != null) {
            action.invoke();
        }
    }
}
