package com.ralrelio.zzfamily;

import unnamed.LambdaBase;
import unnamed.Unit;
import unnamed.ZeroArgCallback;

/**
 * Completion callback after in-app WeChat authorization, where no dialog is open that would need
 * dismissing.
 */
public final class NoOpLoginCallback extends LambdaBase implements ZeroArgCallback {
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
