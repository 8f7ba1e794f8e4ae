/*
 * Shared single-instance error callback that accepts any Throwable and ignores it. visitorLogin2
 * installs it so a failed visitor login leaves the screen unchanged.
 */
package com.ralrelio.zzfamily.ui.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class IgnoreVisitorError extends Lambda implements Function1 {
    public static final IgnoreVisitorError INSTANCE = new IgnoreVisitorError();

    public IgnoreVisitorError() {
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
