/*
 * Suspending sink that emits one value per call.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public abstract class SuspendEmitter<T> {
   public abstract Object emit(T value, Continuation<? super Unit> continuation);
}
