/*
 * Serializable mutable box; toString yields "null" while the value is unset.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder<T> implements Serializable {
    public T value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
