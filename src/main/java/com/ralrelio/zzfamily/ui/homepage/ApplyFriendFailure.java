/*
 * Error callback for the friend request sent by applyFriend. invoke casts its argument to
 * Throwable and fail ignores it, then runs the stored action; the action is invoked without a null
 * check, so it must be non-null.
 */
package com.ralrelio.zzfamily.ui.homepage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ApplyFriendFailure extends Lambda implements Function1 {
    public final Function0 callback;

    public ApplyFriendFailure(Function0 action) {
        super(1);
        this.callback = action;
    }

    @Override
    public Object invoke(Object object) {
        fail((Throwable) object);
        return Unit.INSTANCE;
    }

    public final void fail(Throwable e) {
        this.callback.invoke();
    }
}
