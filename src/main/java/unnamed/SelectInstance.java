/*
 * A continuation that also drives a select: it tries a value, completes by token, registers a
 * cancellation handler and resumes in a given mode.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SelectInstance<Q> extends Continuation<Q> {
    Object trySelect(Q value, Object idempotent);

    void completeSelect(Object token);

    void invokeOnCancellation(Function1<? super Throwable, Unit> handler);

    void resumeSelect(ResumeMode mode, Q message);
}
