/*
 * Runs a suspend action on each value, then re-emits that value unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

fun <T> Flow<T>.onEach(action: suspend (value: T) -> Unit): Flow<T> = transform { value ->
    action(value)
    return@transform emit(value)
}
