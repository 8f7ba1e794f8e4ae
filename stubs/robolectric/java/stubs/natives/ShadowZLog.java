package stubs.natives;

import com.ralrelio.zztcp.ZLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library zzlog (with c++_shared and zztcp_shared, which ZLog loads before it):
 * the natives of {@link ZLog}, for Robolectric, the apps' host here. The log is plain text:
 * appenderOpen names the folder, each line logWrite2 takes at or above the level goes to
 * {@code <folder>/<prefix>_<yyyyMMdd>.xlog} (local time), getFilePathsByTime finds a day's files and
 * decryptLogPath reads one back. Lines are not encrypted, so the public key is not used, and they are
 * written straight to the folder, so the cache folder is not used either.
 * <p>
 * Why shadows (src/test/resources/robolectric.properties names them) rather than JNI libraries built
 * here: a JNI library binds to one class loader per JVM, and Robolectric gives each sandbox (each SDK
 * and graphics mode, e.g. a screenshot in GraphicsMode NATIVE beside tests in LEGACY) its own class
 * loader, so the library would load in the first sandbox only and every ZLog call in the others would
 * fail. A shadow serves every sandbox, on x86 and Arm alike, and leaves ZLog.java and PngFix.java as
 * they are: Robolectric makes their System.loadLibrary calls no-ops.
 */
@Implements(ZLog.class)
public class ShadowZLog {
    /** Level letters as the log viewer reads them, for LEVEL_VERBOSE..LEVEL_FATAL. */
    private static final String LEVELS = "VDIWEA";

    private static int level;
    private static boolean console;
    private static File dir;
    private static String prefix;
    private static String day;
    private static OutputStream out;

    @Implementation
    protected static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    @Implementation
    protected static synchronized void appenderOpen(int logLevel, String cacheDir, String logDir, String nameprefix,
                                                    boolean toConsole, String pubKey) {
        close();
        level = logLevel;
        console = toConsole;
        dir = new File(logDir != null ? logDir : ".");
        prefix = nameprefix != null ? nameprefix : "log";
        dir.mkdirs();
    }

    @Implementation
    protected static synchronized void appenderFlush(boolean sync) {
        try {
            if (out != null) {
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Implementation
    protected static synchronized void logWrite2(int logLevel, String tag, String filename, String funcName, int line,
                                                 int pid, long tid, long mainTid, String log) {
        if (logLevel < level || dir == null) {
            return;
        }
        long now = System.currentTimeMillis();
        char letter = logLevel >= 0 && logLevel < LEVELS.length() ? LEVELS.charAt(logLevel) : 'A';
        String text = "[" + letter + "][" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now))
                + "][" + pid + ", " + tid + (tid == mainTid ? "*" : "") + "][" + tag + "][" + filename + ":" + line
                + ", " + funcName + "][" + log + "\n";
        try {
            roll(now);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (console) {
            System.out.print(text);
        }
    }

    @Implementation
    protected static synchronized ArrayList<String> getFilePathsByTime(String namePrefix, long timestamp) {
        ArrayList<String> paths = new ArrayList<>();
        String[] names = dir != null && namePrefix != null ? dir.list() : null;
        if (names == null) {
            return paths;
        }
        String start = namePrefix + "_" + dayOf(timestamp * 1000);
        Arrays.sort(names);
        for (String name : names) {
            if (name.startsWith(start) && name.endsWith(".xlog")) {
                paths.add(new File(dir, name).getPath());
            }
        }
        return paths;
    }

    @Implementation
    protected static synchronized String decryptLogPath(String path) {
        appenderFlush(true);
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** Opens today's file when the day changed. */
    private static void roll(long now) throws IOException {
        String today = dayOf(now);
        if (out != null && today.equals(day)) {
            return;
        }
        close();
        out = new FileOutputStream(new File(dir, prefix + "_" + today + ".xlog"), true);
        day = today;
    }

    private static String dayOf(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }

    private static void close() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
        day = null;
    }
}
