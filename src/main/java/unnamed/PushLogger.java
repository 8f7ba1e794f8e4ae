package unnamed;

/** Log lines of the vendor push receivers. */
public final class PushLogger {

    public static final String TAG = "DpPush";

    private PushLogger() {
    }

    public static void printMessage(String message) {
        Logger.info(TAG, message);
    }

    public static void printTagged(String tag, String message) {
        Logger.info(tag, message);
    }
}
