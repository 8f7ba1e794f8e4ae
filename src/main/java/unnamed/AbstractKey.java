/*
 * Lets a coroutine context element be matched by its own key or by a base key, using a cast
 * function to accept or reject elements. Chains of keys are flattened to one root key, which
 * isSubKeyOf compares against.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine context key that also matches the base key it was created from.
 */
public abstract class AbstractKey<B extends CoroutineContext.Element, E extends B>  implements CoroutineContext.Key<E> {
    public final Function1<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.Key<?> baseKey;

    public AbstractKey(CoroutineContext.Key<B> baseKey,
            Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = (Function1)safeCast;
        // A base key that is itself an AbstractKey is replaced by its own root, so a key built on
        // a derived key still matches the original base.
        this.baseKey = baseKey instanceof AbstractKey ? ((AbstractKey)baseKey).baseKey : baseKey;
    }

    public final E tryCast(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (E)this.safeCast.invoke(element);
    }

    public final boolean isSubKeyOf(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return key == this || this.baseKey == key;
    }
}
