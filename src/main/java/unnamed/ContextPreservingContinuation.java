/*
 * Coroutine wrapper that, on completion, hands the recovered result back to the wrapped
 * continuation while that continuation's thread context is installed, then restores the previous
 * context.
 */
package unnamed;

import kotlin.Unit;

public final class ContextPreservingContinuation<T> extends ScopedCoroutine<T> {
    public ContextPreservingContinuation(CoroutineContext coroutineContext, Continuation<? super T> continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public void afterResume(Object obj) {
        // recoverResult turns the raw completion state into the result value that resumeWith
        // expects, using the wrapped continuation.
        Object result = CompletionStateKt.recoverResult(obj, this.continuation);
        CoroutineContext context = continuation.getContext();
        Object updateThreadContext = ThreadContextKt.updateThreadContext(context, null);
        try {
            this.continuation.resumeWith(result);
            Unit unit = Unit.INSTANCE;
        } finally {
            ThreadContextKt.restoreThreadContext(context, updateThreadContext);
        }
    }
}
