package unnamed;

import android.util.Log;

import com.ralrelio.zztcp.ZLog;

/**
 * The apps' log facade. Debug-level messages (log, d, debug, info...) reach logcat only while
 * {@link #enabled} is on (the debug settings screen flips it); warnings and errors always do.
 * {@link #insertEventDb} writes to the persistent event log (ZLog) whatever the switch says.
 */
public final class Logger {

    public static final String TAG = "ZZ";

    /** Debug logging switch; off as in a release build. */
    public static boolean enabled = false;

    /** A sink for the log lines of another component (the kit's network layer writes through it). */
    public interface Delegate {
        void log(String tag, String msg);
    }

    private static final Delegate DELEGATE = Logger::log;

    private Logger() {
    }

    /** The delegate that writes through this facade (debug level, under the switch). */
    public static Delegate getDelegate() {
        return DELEGATE;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** True when debug logs are on although this is a release build. */
    public static boolean isDebugLogOn() {
        return enabled;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logD(String msg) {
        log(TAG, msg);
    }

    public static void logD(String tag, String msg) {
        log(tag, msg);
    }

    public static void logV(String msg) {
        if (enabled) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void verbose(String msg) {
        logV(msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        info(TAG, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void logI(String msg) {
        info(TAG, msg);
    }

    public static void logMessage(String msg) {
        log(TAG, msg);
    }

    public static void logEvent(String event) {
        info(TAG, event);
    }

    public static void logAction(String action) {
        info(TAG, action);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        log(tag, msg);
    }

    /** One line per page life-cycle step, e.g. ("MainFragment", "viewWillAppear"). */
    public static void logPageState(String page, String state) {
        log("page_state", page + " " + state);
    }

    /** Opens (top) or closes a boxed block of lines under one tag. */
    public static void logDivider(String tag, boolean top) {
        log(tag, top ? "╔════════════════════════════════════════" : "╚════════════════════════════════════════");
    }

    /** Logs a JSON text under a title. */
    public static void json(String json, String title) {
        log(TAG, title + ": " + json);
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        error(TAG, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /** Records an app event in the persistent log. */
    public static void insertEventDb(String event) {
        insertEventDb(TAG, event);
    }

    public static void insertEventDb(String tag, String event) {
        log(tag, event);
        ZLog.logI(tag, event);
    }
}
