/*
 * Routes a coroutine failure to the CoroutineExceptionHandler found in the context. It falls back
 * to CoroutineExceptionHandlers.reportUncaughtException when there is no handler or when the
 * handler itself throws.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionHandlerKt {
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = (CoroutineExceptionHandler) context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable t) {
            // A failing handler does not hide the original error: both are reported together.
            CoroutineExceptionHandlers.reportUncaughtException(context, combineExceptions(exception, t));
            return;
        }
        CoroutineExceptionHandlers.reportUncaughtException(context, exception);
    }

    public static final Throwable combineExceptions(Throwable originalException, Throwable thrownException) {
        // A rethrown original is reported as it is; otherwise the handler's error becomes the
        // cause of a new RuntimeException, with the original attached as suppressed.
        if (originalException == thrownException) {
            return originalException;
        }
        RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
        ThrowablesKt.addSuppressed(runtimeException, originalException);
        return runtimeException;
    }
}
