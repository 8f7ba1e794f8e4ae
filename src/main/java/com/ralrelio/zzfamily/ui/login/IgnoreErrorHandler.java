/*
 * Shared single-instance error callback that accepts any Throwable and does nothing with it.
 * loadFamilyBeforeLogin installs it so failures of that request are dropped.
 */
package com.ralrelio.zzfamily.ui.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class IgnoreErrorHandler extends Lambda implements Function1 {
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    public IgnoreErrorHandler() {
        super(1);
    }

    /**
     * The error is discarded: it is neither logged nor rethrown.
     */
    public final void onError(Throwable error) {
    }

    @Override
    public Object invoke(Object obj) {
        onError((Throwable) obj);
        return Unit.INSTANCE;
    }
}
