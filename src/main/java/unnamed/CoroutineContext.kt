/*
 * Builds a context out of keyed elements. Each element is also a one-entry context, and
 * ScopeElementDefaults supplies that single-entry get, minusKey and fold. Plus merges two contexts
 * by folding the right-hand context's elements into the left one through Folder. In the merge, an
 * element whose key is already present replaces the old one, and a ContinuationInterceptor ends up
 * in the outermost CombinedContext.
 */
package unnamed

import kotlin.jvm.internal.Lambda

interface CoroutineContext {

    fun <R> fold(initial: R, operation: Function2<R, CoroutineContext.Element, R>): R

    operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E?

    fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext

    operator fun plus(context: CoroutineContext): CoroutineContext

    interface Element : CoroutineContext {

        override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E?

        val key: CoroutineContext.Key<*>

        object ScopeElementDefaults {
            @Suppress("UNCHECKED_CAST")
            fun <E : CoroutineContext.Element> get(element: CoroutineContext.Element, key: CoroutineContext.Key<E>): E? {
                // Keys are compared with equals, and the cast to E is unchecked, so it relies on
                // the key's type parameter matching the element's real type.
                return if (element.key == key) element as E else null
            }
            fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
                // Removing the element's own key leaves nothing, so the result is
                // EmptyCoroutineContext; any other key leaves the element as it is.
                return if (element.key == key) EmptyCoroutineContext else element
            }
            fun <R> fold(element: CoroutineContext.Element, initial: R, operation: Function2<R, CoroutineContext.Element, R>): R {
                return operation(initial, element)
            }
            fun plus(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
                return Plus.plus(element, context)
            }
        }

    }
    interface Key<E : CoroutineContext.Element>

    object Plus {

        fun plus(vu: CoroutineContext, context: CoroutineContext): CoroutineContext {
            // Adding an empty context returns the left side unchanged without folding.
            if (context === EmptyCoroutineContext) {
                return vu
            } else {
                // The left context is the starting accumulator, and each element of the right
                // context is merged into it in fold order.
                return context.fold<CoroutineContext>(vu, Folder)
            }
        }

    }

    // Merges one element into the accumulated context, keeping the interceptor last
    object Folder : Lambda<CoroutineContext>(2), Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
        override operator fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
            var vu: CoroutineContext = element
            // Dropping any element with the same key first lets the new element replace it.
            val vu2: CoroutineContext = acc.minusKey(element.key)
            if (vu2 === EmptyCoroutineContext) {
                return element
            } else {
                // For example, acc = [A, Interceptor] and element B give vu2 = acc and tu =
                // Interceptor. Then vu becomes A, and the result is
                // CombinedContext(CombinedContext(A, B), Interceptor).
                val tu: ContinuationInterceptor? = vu2.get(ContinuationInterceptor.Key)
                if (tu == null) {
                    vu = CombinedContext(vu2, element)
                } else {
                    vu = vu2.minusKey(ContinuationInterceptor.Key)
                    if (vu === EmptyCoroutineContext) {
                        // The interceptor was the only element left, so the result pairs the new
                        // element with it directly.
                        return CombinedContext(element, tu)
                    } else {
                        return CombinedContext(CombinedContext(vu, element), tu)
                    }
                }
            }
            return vu
        }
    }

}
