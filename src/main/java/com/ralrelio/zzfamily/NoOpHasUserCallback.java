package com.ralrelio.zzfamily;

import unnamed.LambdaBase;
import unnamed.Unit;
import unnamed.ZeroArgCallback;

/**
 * Completion callback for an existing account. Nothing extra needs doing before MainActivity
 * opens.
 */
public final class NoOpHasUserCallback extends LambdaBase implements ZeroArgCallback {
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
