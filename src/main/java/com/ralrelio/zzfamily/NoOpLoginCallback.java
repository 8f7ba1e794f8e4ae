/*
 * Zero-argument callback that does nothing. It is passed to wechatLogin2 after WeChat
 * authorization, so the login goes ahead with no extra step.
 */
package com.ralrelio.zzfamily;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpLoginCallback extends Lambda implements Function0 {
    public static final NoOpLoginCallback INSTANCE = new NoOpLoginCallback();

    public NoOpLoginCallback() {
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
