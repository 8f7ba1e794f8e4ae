/*
 * Zero-argument callback that does nothing. It is passed to wechatLogin2 when the user already
 * exists, so no extra step runs before MainActivity opens.
 */
package com.ralrelio.zzfamily;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpHasUserCallback extends Lambda implements Function0 {
    public static final NoOpHasUserCallback INSTANCE = new NoOpHasUserCallback();

    public NoOpHasUserCallback() {
        super(0);
    }

    @Override // unnamed.ZeroArgCallback
    public Object invoke() {
        invokeVoid();
        return Unit.INSTANCE;
    }

    public final void invokeVoid() {
    }
}
