/*
 * Turns a plain CoroutineContext into a CoroutineScope. It returns the context unchanged and shows
 * it in toString.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class ContextScope implements CoroutineScope {
    public final CoroutineContext scopeContext;

    public ContextScope(CoroutineContext coroutineContext) {
        this.scopeContext = coroutineContext;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scopeContext;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + getCoroutineContext() + ")";
    }
}
