/*
 * Suspends a coroutine for a given time by handing a cancellable continuation to a Delay
 * scheduler. The scheduler is the context's interceptor when that interceptor implements Delay,
 * and a default one otherwise.
 */
package unnamed;

import kotlin.Unit;

public final class CoroutineDelayKt {
    public static final Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        // A zero or negative delay returns at once without suspending or scheduling anything.
        if (timeMillis <= 0) {
            return Unit.INSTANCE;
        }
        CancellableContinuation cancellable = new CancellableContinuation(UsageLog.intercepted(continuation), 1);
        getDelayOrDefault(cancellable.getContext()).scheduleResumeAfterDelay(timeMillis, cancellable);
        Object result = cancellable.getResult();
        // The result is either the suspension marker, reported to the debug probes, or a value
        // ready at once.
        if (result == CoroutineSuspendedMarker.getCOROUTINE_SUSPENDED()) {
            CoroutineDebugProbes.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    public static final Delay getDelayOrDefault(CoroutineContext context) {
        CoroutineContext.Element element = context.get(ContinuationInterceptor.Key);
        if (!(element instanceof Delay)) {
            element = null;
        }
        Delay delay2 = (Delay) element;
        return delay2 == null ? DefaultDelay.getDefault() : delay2;
    }
}
