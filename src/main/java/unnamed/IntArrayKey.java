/*
 * Key over an int array whose ordering, equality and hash depend only on the array contents and
 * never on flags.
 */
package unnamed;

import java.util.Arrays;

public class IntArrayKey extends si1.a.a_2<IntArrayKey> {

    public int[] values;

    public IntArrayKey(int flags, final int[] values) {
        super(flags);
        this.values = values;
    }

    @Override
    public int compareTo(final IntArrayKey that) {
        final int lengthThis = values.length;
        final int lengthThat = that.values.length;

        // Length is compared first: [9] and [1, 2] are ordered from their lengths 1 and 2 alone,
        // before any element is looked at.
        if (lengthThis != lengthThat) {
            return xi1.b(lengthThis, lengthThat);
        }

        for (int i = 0 ; i < lengthThis; ++i) {
            if (values[i] != that.values[i]) {
                return xi1.b(values[i], that.values[i]);
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof IntArrayKey) && compareTo((IntArrayKey) other) == 0;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: arrays with equal contents give equal hashes.
        return Arrays.hashCode(values);
    }
}
