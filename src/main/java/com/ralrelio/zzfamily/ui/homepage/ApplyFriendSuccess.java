/*
 * Wraps a no-argument callback as a one-argument function, so it can serve as the success handler
 * of the applyFriend request.
 */
package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.zzfamily.model.friend.ApplyFriend;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Success handler for applyFriend. It ignores the response and needs a non-null callback.
 */
public final class ApplyFriendSuccess extends Lambda implements Function1 {
    public final Function0 callback;

    public ApplyFriendSuccess(Function0 action) {
        super(1);
        this.callback = action;
    }

    @Override
    public Object invoke(Object object) {
        // A non-null argument that is not an ApplyFriend throws ClassCastException here.
        onResult((ApplyFriend) object);
        return Unit.INSTANCE;
    }

    public final void onResult(ApplyFriend friend) {
        this.callback.invoke();
    }
}
