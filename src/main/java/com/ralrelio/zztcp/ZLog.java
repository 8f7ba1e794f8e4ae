/*
 * Java front end to native logging libraries. It loads those libraries when the class initializes,
 * declares the native appender and query calls, and adds level wrappers. The wrappers tag each
 * entry with the caller's file, class, method and line, plus the process and thread ids.
 * getLogPaths and getLogPathsByTime gather file paths for both name prefixes, ZZ and ZZ_im, from
 * the native getFilePathsByTime.
 */
package com.ralrelio.zztcp;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ZLog {
    public static String NAME_PREFIX_ZZ = "ZZ";
    public static final String NAME_PREFIX_ZZ_IM = "ZZ_im";
    /**
     * Counts seconds, not milliseconds: 86400, which matches the second-based timestamps built in
     * getLogPaths.
     */
    public static final long TIME_STMP_ONE_DAY = 24 * 60 *60;

    /**
     * Levels rise in severity from 0 to 6. LEVEL_ALL and LEVEL_VERBOSE share 0, and LEVEL_NONE is
     * the highest value.
     */
    public static final int LEVEL_ALL     = 0;
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG   = 1;
    public static final int LEVEL_INFO    = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR   = 4;
    public static final int LEVEL_FATAL   = 5;
    public static final int LEVEL_NONE    = 6;

    public static final int AppenderModeAsync = 0;
    public static final int AppenderModeSync = 1;

    public static native void logWrite2(int level, String tag, String filename,
                                         String func_name, int line, int pid, long tid, long mainTid, String log);

    public static native void setAppenderMode(int mode);

    public static native void appenderOpen(int level, String cacheDir, String dir, String nameprefix,
                                           boolean console, String pub_key);

    public static native void appenderClose();

    public static native void appenderFlush(boolean sync);

    public static native void setLogLevel(int logLevel);

    public static native ArrayList<String> getFilePathsByTime(String prefix, long timestamp);

    public static native String decryptLogPath(String path);

    static {
        // A load failure is only printed, so class initialization still completes. The native
        // methods then throw UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("zztcp_shared");
            System.loadLibrary("zzlog");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logV(String tag, String log) {
        log(LEVEL_VERBOSE, tag, log);
    }

    public static void logD(String tag, String log) {
        log(LEVEL_DEBUG, tag, log);
    }

    public static void logI(String tag, String log) {
        log(LEVEL_INFO, tag, log);
    }

    public static void logF(String tag, String log) {
        log(LEVEL_FATAL, tag, log);
    }

    public static void logW(String tag, String log) {
        log(LEVEL_WARNING, tag, log);
    }

    public static void logE(String tag, String log) {
        log(LEVEL_ERROR, tag, log);
    }

    public static void log(int level, String tag, String log) {
        // Frame 0 is this method. Frames inside ZLog (such as the level wrappers) are skipped, so the
        // first frame outside ZLog is recorded. If there is no such frame, the message is dropped.
        StackTraceElement[] stackTraceElement = new Throwable().getStackTrace();
        int index = 1;
        while (index < stackTraceElement.length
                && ZLog.class.getName().equals(stackTraceElement[index].getClassName())) {
            index++;
        }
        if (index >= stackTraceElement.length) {
            return;
        }
        StackTraceElement currentStackTraceElement = stackTraceElement[index];
        // The function field is Class:method, for example com.x.Foo:bar. tid is the calling thread
        // and mainTid is the main Looper's thread.
        logWrite2(level, tag, currentStackTraceElement.getFileName(),
                currentStackTraceElement.getClassName() + ":" + currentStackTraceElement.getMethodName(),
                currentStackTraceElement.getLineNumber(), android.os.Process.myPid(),
                Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), log);
    }

    /**
     * Collects files for day consecutive days ending today. With day 3 the timestamps are now, now
     * minus 86400 and now minus 172800 seconds. A day of 0 or below returns an empty list.
     */
    public static List<String> getLogPaths(int day) {
        List<String> logPaths = new ArrayList<>();
        long timestamp = System.currentTimeMillis() / 1000;
        for (int i = 0; i < day; i++) {
            // Skipping the first subtraction makes the current day the first one queried.
            if (i != 0) {
                timestamp -= TIME_STMP_ONE_DAY;
            }
            logPaths.addAll(getFilePathsByTime(NAME_PREFIX_ZZ, timestamp));
            logPaths.addAll(getFilePathsByTime(NAME_PREFIX_ZZ_IM, timestamp));
        }
        return logPaths;
    }

    public static List<String> getLogPathsByTime(long timestamp) {
        List<String> logPaths = new ArrayList<>();
        // Entries with prefix ZZ come before ZZ_im in the result.
        logPaths.addAll(getFilePathsByTime(NAME_PREFIX_ZZ, timestamp));
        logPaths.addAll(getFilePathsByTime(NAME_PREFIX_ZZ_IM, timestamp));
        return logPaths;
    }
}
