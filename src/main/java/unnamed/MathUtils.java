package unnamed;

/**
 * Number helpers for the drawing code.
 */
public final class MathUtils {

    /**
     * Wraps a into [0, b) for b > 0, also for negative a: wrap(-20, 100) is 80 and wrap(120, 100)
     * is 20.
     */
    public static float wrap(float a, float b) {
        return a - b * (float) Math.floor(a / b);
    }

    /** Rounds half up to the nearest int, as Kotlin's roundToInt does: 2.5f is 3, -2.5f is -2. */
    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
