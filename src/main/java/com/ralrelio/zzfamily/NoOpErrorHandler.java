/*
 * Error callback that ignores every throwable, passed where a failed request needs no handling.
 */
package com.ralrelio.zzfamily;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpErrorHandler implements Function1<Throwable, Unit> {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    @Override
    public final Unit invoke(Throwable th) {
        return Unit.INSTANCE;
    }
}
