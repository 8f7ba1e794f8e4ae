package com.ralrelio.zzfamily.ui.homepage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Failure handler for the family init request of requestFamilyInit. The error is dropped and a null
 * callback is allowed.
 */
public final class FamilyInitFailure extends Lambda implements Function1 {
    public final Function0 callback;

    public FamilyInitFailure(Function0 action) {
        super(1);
        this.callback = action;
    }

    @Override
    public Object invoke(Object object) {
        fail((Throwable) object);
        return Unit.INSTANCE;
    }

    public final void fail(Throwable e) {
        Function0 action = this.callback;
        if (action != null) {
            action.invoke();
        }
    }
}
