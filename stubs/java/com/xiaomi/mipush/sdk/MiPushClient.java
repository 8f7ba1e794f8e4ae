package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Xiaomi push SDK's {@code MiPushClient}: the registration id the push service gave
 * the app, and the push notifications it showed.
 */
public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static final String PREFS = "mipush";
    private static final Set<Integer> sShownNotifications = new LinkedHashSet<>();

    private MiPushClient() {
    }

    /** The id of the last successful registration, or null before one. */
    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", null);
    }

    /** Removes every push notification shown so far. */
    public static void clearNotification(Context context) {
        Integer[] ids;
        synchronized (sShownNotifications) {
            ids = sShownNotifications.toArray(new Integer[0]);
        }
        for (int id : ids) {
            clearNotification(context, id);
        }
    }

    /** Removes the push notification with this id. */
    public static void clearNotification(Context context, int notifyId) {
        synchronized (sShownNotifications) {
            sShownNotifications.remove(notifyId);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }

    static void saveRegId(Context context, String regId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("regId", regId).apply();
    }

    static void rememberNotification(int notifyId) {
        synchronized (sShownNotifications) {
            sShownNotifications.add(notifyId);
        }
    }
}
