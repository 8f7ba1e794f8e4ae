package com.ralrelio.xiaodupi.utils.paymentOrder;

import unnamed.Function1;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Shared error callback that drops every Throwable, including null, without logging.
 */
public final class IgnoreError extends Lambda implements Function1<Throwable, Unit> {
    public static final IgnoreError INSTANCE = new IgnoreError();

    public IgnoreError() {
        super(1);
    }

    @Override
    public Unit invoke(Throwable th) {
        onError(th);
        return Unit.INSTANCE;
    }

    public final void onError(Throwable it) {
    }
}
