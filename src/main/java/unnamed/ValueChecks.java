/*
 * Static validation hook for a scale spec and factor, declared to throw ValueCheckException.
 */
package unnamed;

public final class ValueChecks {
    // Performs no checks.
    public static void checkScale(ScaleSpec scale, float scaleFactor) throws ValueCheckException {
    }
}
