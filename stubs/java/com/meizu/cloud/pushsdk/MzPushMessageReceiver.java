package com.meizu.cloud.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Stand-in for the Meizu push SDK's {@code MzPushMessageReceiver} (com.meizu.cloud.pushsdk), a vendor SDK
 * no registry serves. The push service (a device service this host lacks) sends the receiver a broadcast
 * whose extra {@code method} names the event: register_status, unregister_status, push_status,
 * sub_tags_status and sub_alias_status (extras code, message, and pushId for registering), or
 * notification_arrived, notification_clicked and notification_deleted (the {@link MzPushMessage} extras).
 * An arrived notification is shown first, built as {@link #onUpdateNotificationBuilder} sets it up.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "mzpush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String method = extras != null ? extras.getString("method") : null;
        if (method == null) {
            return;
        }
        String code = extras.getString("code");
        String message = extras.getString("message");
        switch (method) {
            case "register_status":
                onRegisterStatus(context, new RegisterStatus(code, message, extras.getString("pushId")));
                break;
            case "unregister_status":
                onUnRegisterStatus(context, new UnRegisterStatus(code, message));
                break;
            case "push_status":
                onPushStatus(context, new PushSwitchStatus(code, message));
                break;
            case "sub_tags_status":
                onSubTagsStatus(context, new SubTagsStatus(code, message));
                break;
            case "sub_alias_status":
                onSubAliasStatus(context, new SubAliasStatus(code, message));
                break;
            case "notification_arrived":
                MzPushMessage arrived = MzPushMessage.fromBundle(extras);
                showNotification(context, arrived);
                onNotificationArrived(context, arrived);
                break;
            case "notification_clicked":
                onNotificationClicked(context, MzPushMessage.fromBundle(extras));
                break;
            case "notification_deleted":
                onNotificationDeleted(context, MzPushMessage.fromBundle(extras));
                break;
            default:
                break;
        }
    }

    private void showNotification(Context context, MzPushMessage message) {
        PushNotificationBuilder builder = new PushNotificationBuilder();
        onUpdateNotificationBuilder(builder);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder notification;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL,
                    NotificationManager.IMPORTANCE_DEFAULT));
            notification = new Notification.Builder(context, CHANNEL);
        } else {
            notification = new Notification.Builder(context);
        }
        int icon = builder.getStatusBarIcon() != 0 ? builder.getStatusBarIcon()
                : context.getApplicationInfo().icon;
        notification.setSmallIcon(icon).setContentTitle(message.getTitle()).setContentText(message.getContent());
        manager.notify(message.getNotifyId(), notification.build());
    }

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
    }

    /** Lets the app set up how an arriving notification is shown. */
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
    }
}
