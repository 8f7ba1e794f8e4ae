/*
 * Error callback that accepts any Throwable, null included, drops it and returns Unit; the one
 * shared INSTANCE is reused because it holds no state.
 */
package com.ralrelio.xiaodupi.utils.paymentOrder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class IgnoreError extends Lambda<Unit> implements Function1<Throwable, Unit> {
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
