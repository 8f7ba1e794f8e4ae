/*
 * Helpers that create coroutine scopes, run a block in a child scope, and cancel a scope through
 * its job. coroutineScope starts the block at once in the caller's context, without dispatching.
 * newDefaultScope and newScope make sure the new scope has a job, so cancelScope can find one.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineScopeUtilsKt {
    public static final <R> Object coroutineScope(Function2<? super CoroutineScope, ? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> $completion) {
        ScopeCoroutine coroutine = new ScopeCoroutine<>($completion.getContext(), $completion);
        Object result = CoroutineKt.startUndispatchedOrReturn(coroutine, coroutine, block);
        // When the block suspends, the suspension marker is passed back to the caller and the
        // debug probe is told. Otherwise the block's result is returned directly.
        if (result == CoroutineSuspendedMarker.getCoroutineSuspended()) {
            CoroutineDebugProbes.probeCoroutineSuspended($completion);
        }
        return result;
    }

    public static final CoroutineScope newDefaultScope() {
        return (CoroutineScope)(new ContextScope(JobBuilder.create$default((CoroutineJob)null, 1, (Object)null).plus((CoroutineContext)Dispatchers.getDefault())));
    }

    public static final CoroutineScope newScope(CoroutineContext context) {
        // A job from SupervisorJob is added only when the context has no job of its own. A context
        // that already has a job is used as it is.
        return (CoroutineScope)(new ContextScope(context.get(CoroutineJob.Key) == null ? context.plus((CoroutineContext)SupervisorJob.create$default((CoroutineJob)null, 1, (Object)null)) : context));
    }

    public static void cancelScope$default(CoroutineScope scope, CancellationException cause, int mask, Object marker) {
        // Bit 1 of the mask means the caller left out the cause, so null is passed on.
        if((mask & 1) != 0) {
            cause = (CancellationException)null;
        }

        cancelScope(scope, cause);
    }

    /**
     * Throws IllegalStateException when the scope's context has no job, for example
     * EmptyCoroutineScope.instance.
     */
    public static final void cancelScope(CoroutineScope $this$cancelScope, CancellationException message) {
        CoroutineJob job = (CoroutineJob)$this$cancelScope.getCoroutineContext().get(CoroutineJob.Key);
        if(job != null) {
            job.cancel(message);
        } else {
            String errorMessage = "Scope cannot be cancelled because it does not have a job: " + $this$cancelScope;
            throw new IllegalStateException(errorMessage.toString());
        }
    }
}
