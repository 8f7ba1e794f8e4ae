/*
 * Computes a value once, on the first getValue, and returns the stored value afterwards, using
 * double-checked locking on lock, which defaults to this instance. _value is volatile, so the
 * unlocked first check sees a fully stored value. The second check under the lock keeps two racing
 * threads from both running the initializer.
 */
package unnamed;

import kotlin.UNINITIALIZED_VALUE;

import java.io.Serializable;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SafeLazy<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public volatile Object _value;
    public final Object lock;

    public SafeLazy(Function0<? extends T> initializer, Object lock) {
        Intrinsics.checkParameterIsNotNull(initializer, "initializer");
        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = (lock == null) ? this : lock;
    }

    public boolean isInitialized() {
        return _value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public T getValue() {
        Object _v1 = _value;
        if (_v1 != UNINITIALIZED_VALUE.INSTANCE) {
            @SuppressWarnings("unchecked") T _v2 = (T) _v1;
            return _v2;
        }

        synchronized (lock) {
            Object _v2 = _value;
            if (_v2 == UNINITIALIZED_VALUE.INSTANCE) {
                Function0<? extends T> typedValue = initializer;
                if (typedValue == null) {
                    Intrinsics.throwNpe();
                }
                // If the initializer throws, _value stays uninitialized and the initializer is
                // kept, so the next call tries again.
                _v2 = typedValue.invoke();
                _value = _v2;
                // Dropping the initializer lets whatever it captured be collected.
                initializer = null;
            }
            @SuppressWarnings("unchecked") T result = (T) _v2;
            return result;
        }
    }

    @Override
    public String toString() {
        // isInitialized is checked first so that toString never triggers the computation.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    // Bit 2 of the mask means the lock argument was omitted.
    public SafeLazy(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }
}
