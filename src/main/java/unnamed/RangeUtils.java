/*
 * Static helpers for integer ranges: descending and half-open ranges, a random pick, and clamping
 * of int and long values.
 */
package unnamed;

import java.util.NoSuchElementException;

public class RangeUtils extends vy1 {
    public static final int random(uy1 range, ny1 random) {
        try {
            return oy1.a(random, range);
        } catch (IllegalArgumentException e) {
            // A failing draw surfaces as NoSuchElementException with the original message.
            throw new NoSuchElementException(e.getMessage());
        }
    }

    public static final sy1 downTo(int from, int to) {
        // Counts down from from to to with step -1.
        return sy1.h.a(from, to, -1);
    }

    public static final uy1 until(int from, int to) {
        // Here to - 1 would wrap to Integer.MAX_VALUE, so uy1.j.a() is returned instead; e.g.
        // until(0, 5) is 0..4.
        if (to <= Integer.MIN_VALUE) {
            return uy1.j.a();
        }
        return new uy1(from, to - 1);
    }

    public static final int coerceIn(int value, int minimum, int maximum) {
        // Example: coerceIn(12, 0, 10) gives 10; a minimum above the maximum throws.
        if (minimum <= maximum) {
            return value < minimum ? minimum : value > maximum ? maximum : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
    }

    public static final int coerceAtLeast(int value, int minimum) {
        return value < minimum ? minimum : value;
    }

    public static final long coerceAtLeast(long value, long minimum) {
        return value < minimum ? minimum : value;
    }

    public static final int coerceAtMost(int value, int maximum) {
        return value > maximum ? maximum : value;
    }

    public static final long coerceAtMost(long value, long maximum) {
        return value > maximum ? maximum : value;
    }
}
