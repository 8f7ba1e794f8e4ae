/*
 * Mutable long holder that is Serializable and prints as its value.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableLong implements Serializable {

    public long value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
