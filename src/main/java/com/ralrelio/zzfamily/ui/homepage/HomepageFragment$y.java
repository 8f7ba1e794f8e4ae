package com.ralrelio.zzfamily.ui.homepage;

import unnamed.Action;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Confirm action for showConfirmDialog. A null callback is skipped.
 */
public final class HomepageFragment$y extends Lambda implements Action {
    public final Action $callback;

    public HomepageFragment$y(Action action) {
        super(0);
        this.$callback = action;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        Action action = this.$callback;
        if (action != null) {
            action.invoke();
        }
    }
}
