package unnamed;

import android.content.Context;

/**
 * Keeps the push token each vendor's service handed out (stored under "push_token_<vendor>"), so
 * the app can send it along with its requests.
 */
public final class PushTokenRegistry {

    private static final PushTokenRegistry INSTANCE = new PushTokenRegistry();

    private PushTokenRegistry() {
    }

    public static PushTokenRegistry getInstance() {
        return INSTANCE;
    }

    public void reportToken(Context context, String vendor, String token) {
        PushLogger.printTagged("PushToken", vendor + ": " + token);
        if (token != null && !token.isEmpty()) {
            PreferenceStore.put("push_token_" + vendor, token);
        }
    }

    /** The last token of [vendor], or "". */
    public String getToken(String vendor) {
        return PreferenceStore.get("push_token_" + vendor, "");
    }
}
