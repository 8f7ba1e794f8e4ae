/*
 * Tries once, when the class loads, to load android.os.Build, wraps either the loaded class or the
 * thrown Throwable (through qs1.a), and caches ps1.d of that outcome in available.
 */
package unnamed;

/**
 * Detects once whether the platform is Android.
 */
public final class AndroidChecker {
    public static final boolean available;

    static {
        Object result;

        try {
            ps1.a companion = ps1.e;
            result = Class.forName("android.os.Build");
            ps1.a(result);
        } catch (Throwable exception) {
            ps1.a companion = ps1.e;
            result = qs1.a(exception);
            ps1.a(result);
        }

        available = ps1.d(result);
    }


    public static final boolean isAvailable() {
        return available;
    }
}
