package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The watch account the app runs under and this device's id, as WatchEnvironment resolves them:
 * the account is the watch's current one (the test account in test mode, else the watch id);
 * the device id is the stored account id (watch id from the splash data, the system's device id,
 * or a generated one, kept once chosen).
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    /** The watch's current account, or null while the watch has none. */
    public static String getAccount(Context context) {
        String account = WatchEnvironment.instance.getWatchId(context);
        return TextUtils.isEmpty(account) ? null : account;
    }

    /** The watch's current account, "" while it has none. */
    public static String getCurrentAccount(Context context) {
        String account = getAccount(context);
        return account == null ? "" : account;
    }

    public static String getAccountId(Context context) {
        return WatchEnvironment.instance.getAccountId(context);
    }

    public static String getDeviceId(Context context) {
        return getAccountId(context);
    }

    public static String deviceId(Context context) {
        return getAccountId(context);
    }
}
