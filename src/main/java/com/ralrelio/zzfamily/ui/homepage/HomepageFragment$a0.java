package com.ralrelio.zzfamily.ui.homepage;

import unnamed.Action;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * The confirm action for showTextWithImageDialog. A null callback makes confirming do nothing
 * further.
 */
public final class HomepageFragment$a0 extends Lambda implements Action {
    public final Action $callback;

    public HomepageFragment$a0(Action action) {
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
