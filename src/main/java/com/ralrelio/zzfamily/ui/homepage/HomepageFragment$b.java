package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.zzfamily.model.friend.ApplyFriend;

import unnamed.Action;
import unnamed.Function1;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Success handler for applyFriend. It ignores the response and needs a non-null callback.
 */
public final class HomepageFragment$b extends Lambda implements Function1 {
    public final Action $callback;

    public HomepageFragment$b(Action action) {
        super(1);
        this.$callback = action;
    }

    @Override
    public Object invoke(Object object) {
        onResult((ApplyFriend) object);
        return Unit.INSTANCE;
    }

    public final void onResult(ApplyFriend friend) {
        this.$callback.invoke();
    }
}
