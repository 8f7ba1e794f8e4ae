package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A value holder that is stored as an element of a coroutine context.
 */
public interface ScopedValue<S> extends CoroutineContext.Element {

    /**
     * Returns the value held by this scoped value for the given context.
     */
    S getState(CoroutineContext context);

    /**
     * Sets the value held by this scoped value for the given context.
     */
    void setState(CoroutineContext context, S state);

    /**
     * Default implementations of the context element operations.
     */
    public static final class DefaultImpls {

        /**
         * Each default forwards to the shared element defaults, so a ScopedValue folds, looks up
         * keys, combines and removes itself in a context like any other single element.
         */
        public static <S, R> R fold(ScopedValue<S> $this, R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.ScopeElementDefaults.fold($this, initial, operation);
        }

        public static <S, E extends CoroutineContext.Element> E get(ScopedValue<S> $this, CoroutineContext.Key<E> key) {
            return CoroutineContext.Element.ScopeElementDefaults.get($this, key);
        }

        /**
         * Adding another context goes through the same path as for every element, so the value has
         * no special merging.
         */
        public static <S> CoroutineContext plus(ScopedValue<S> $this, CoroutineContext context) {
            return CoroutineContext.Element.ScopeElementDefaults.plus($this, context);
        }

        public static <S> CoroutineContext minusKey(ScopedValue<S> $this, CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.ScopeElementDefaults.minusKey($this, key);
        }
    }
}
