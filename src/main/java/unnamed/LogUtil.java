package unnamed;

import android.util.Log;

/** Static logger of the xiaodupi screens: lines under one tag, or under the caller's own tag. */
public final class LogUtil {

    private static final String TAG = "zzxy";

    private LogUtil() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
