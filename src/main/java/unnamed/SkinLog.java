/*
 * Writes info logs under the skin-support tag, prefixed with the caller's tag, but only while the
 * static enabled flag is true.
 */
package unnamed;

import android.util.Log;

public class SkinLog {
    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i("skin-support", tag + ": " + msg);
        }
    }
}
