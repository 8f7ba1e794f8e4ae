package com.ralrelio.zzfamily;

import unnamed.ApiRequest;

/**
 * Error callback that ignores every error; the request just ends silently.
 */
public final class EmptyErrorHandler implements ApiRequest.ErrorCallback {
   public static final EmptyErrorHandler INSTANCE = new EmptyErrorHandler();

   @Override
   public final void onError(Throwable error) {
   }
}
