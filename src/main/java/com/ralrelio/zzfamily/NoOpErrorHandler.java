package com.ralrelio.zzfamily;

import unnamed.ApiRequest;

/**
 * Drops request failures; the family QR request uses it, so a failure leaves the screen unchanged.
 */
public final class NoOpErrorHandler implements ApiRequest.ErrorCallback {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    @Override // unnamed.ApiRequest.ErrorCallback
    public final void onError(Throwable th) {
    }
}
