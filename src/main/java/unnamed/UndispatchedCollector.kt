/*
 * Forwards each emitted value to the downstream collector through withUndispatchedContext, using
 * the collect context, its precomputed countElements state and one stored emit lambda.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class UndispatchedContextCollector<T>(
    private val downstream: FlowCollector<T>,
    private val collectContext: CoroutineContext
) : FlowCollector<T> {
    private val contextState: Any = collectContext.countElements()
    private val emitRef: suspend (T) -> Unit = { downstream.emit(it) }

    override suspend fun emit(value: T) {
        withUndispatchedContext(collectContext, contextState, emitRef, value)
    }
}
