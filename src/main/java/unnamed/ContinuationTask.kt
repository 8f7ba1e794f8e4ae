/*
 * Runs a dispatched coroutine resumption as a task: it takes the stored state, enters the
 * continuation's thread context and resumes with either a cancellation, the stored exception or
 * the successful value. Subclasses supply the continuation and the state and may hook cancellation
 * or reinterpret the success value. After resuming, the task's listener is always executed, and
 * any throwable from the resume or from the listener is reported through handleException.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Task that resumes its continuation with the state returned by [takeState] when it is run.
 */
internal abstract class ContinuationTask<in T>(resumeMode: Int) : DelayedTask() {
    @JvmField
    var resumeMode: Int = resumeMode

    public final override fun run() {
        // Captured up front so the finally block can run it even when resuming throws.
        val taskContext = this.listener
        var fatalException: Throwable? = null
        try {
            val delegate = getContinuation() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val state = takeState()
            val oldValue = updateThreadContext(context, delegate.countOrElement)
            try {
                val exception = extractException(state)
                val job = if (isCancellable(resumeMode)) context[Job] else null
                // In cancellable modes a job that is no longer active wins over a successful
                // state: onCancellation sees the state and the caller receives the job's
                // cancellation exception.
                if (exception == null && job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(state, cause)
                    continuation.resumeWith(Result.failure(
                        if (recoverStackTraces && continuation is CoroutineStackFrame) recoverStackTrace(cause, continuation) else cause
                    ))
                } else if (exception != null) {
                    continuation.resumeWith(Result.failure(exception))
                } else {
                    continuation.resumeWith(Result.success(getSuccessfulResult<T>(state)))
                }
            } finally {
                // Restored even when resumeWith throws, so the thread does not keep the
                // coroutine's context.
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            val result = runCatching { taskContext.execute() }
            handleException(fatalException, result.exceptionOrNull())
        }
    }

    fun handleException(caughtException: Throwable?, finallyException: Throwable?) {
        if (caughtException == null && finallyException == null) {
            return
        }
        val cause: Throwable?
        if (caughtException != null && finallyException != null) {
            // When both fail the resume error is kept as the cause and the listener error is
            // attached as suppressed.
            caughtException.addSuppressed(finallyException)
        }
        cause = caughtException ?: finallyException
        val finalEx = ChainedError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause!!)

        // Reported to the context's coroutine exception handling instead of being rethrown from
        // run.
        handleCoroutineException(getContinuation().context, finalEx)
    }

    internal abstract fun getContinuation(): Continuation<T>

    internal fun extractException(raw: Any?): Throwable? {
        // Only a CompletedExceptionally state yields an exception; any other value, null included,
        // counts as success.
        return (raw as? CompletedExceptionally)?.cause
    }

    internal open fun onCancellation(state: Any?, cause: Throwable?) {}

    internal abstract fun takeState(): Any?

    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T {
        return state as T
    }
}
