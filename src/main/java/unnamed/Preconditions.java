/*
 * Static helpers. The null and positivity checks return their argument so they can be used inline,
 * equal is a null-safe equality test, and the compare methods return -1, 0 or 1.
 */
package unnamed;

public final class Preconditions {
    static {
        new Guard();
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        } else {
            return reference;
        }
    }

    public static boolean equal(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    public static int checkPositive(int value, String name) {
        if (value <= 0) {
            // For example, name size with value 0 gives "size > 0 required but it was 0".
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }

        return value;
    }

    public static int compareInt(int x, int y) {
        return x < y ? -1 : (x > y) ? 1 : 0;
    }

    public static int compareLong(long x, long y) {
        return x < y ? -1 : (x > y) ? 1 : 0;
    }

    public static final class Guard {
    }
}
