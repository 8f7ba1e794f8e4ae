/*
 * Posts notifications on one channel, "push". showNotification takes the next id from a counter,
 * while showNotificationWithId uses the caller's id. Each call ensures the channel on Android O
 * and later and builds an auto-cancelling notification with PushConfig's icon. Its tap intent
 * opens StartActivity flagged notification_click, and the notification is posted under the id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralrelio.zzfamily.ui.StartActivity;

/**
 * Shows a pushed message as a notification that opens the app when tapped. Each message gets its
 * own id unless the vendor gave one.
 */
public final class PushNotificationHelper {

    public static final String CHANNEL_ID = "push";
    private static final PushNotificationHelper INSTANCE = new PushNotificationHelper();

    /**
     * Counter ids start at 1000 and grow per call. A vendor id equal to one of them replaces that
     * notification.
     */
    private int nextId = 1000;

    private PushNotificationHelper() {
    }

    public static PushNotificationHelper getInstance() {
        return INSTANCE;
    }

    public int showNotification(Context context, String title, String description) {
        return showNotificationWithId(context, title, description, nextId++);
    }

    public int showNotificationWithId(Context context, String title, String description, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds nothing new, so doing it on every
            // call is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The family app's start (the pushes are its), which knows a notification's tap.
        Intent launch = new Intent(context, StartActivity.class).putExtra("notification_click", true);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setContentTitle(title)
                .setContentText(description)
                .setSmallIcon(PushConfig.Companion.getInstance().getStatusBarIcon())
                .setAutoCancel(true);
        // The id is also the PendingIntent request code, so each notification keeps its own
        // intent. FLAG_UPDATE_CURRENT refreshes the extras when an id repeats, and FLAG_IMMUTABLE
        // is required from Android 12.
        builder.setContentIntent(PendingIntent.getActivity(context, notifyId, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(notifyId, builder.build());
        // The id is returned so the caller can update or cancel this notification.
        return notifyId;
    }
}
