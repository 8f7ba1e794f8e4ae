package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Xiaomi push SDK's {@code PushMessageReceiver} (com.xiaomi.mipush.sdk), a vendor SDK no
 * registry serves. The push service (a device service this host lacks) sends the receiver a broadcast
 * whose extras carry {@code message_type}: 1 a message (the {@link MiPushMessage} fields; an arrived
 * notification, a clicked notification or a pass-through message), 2 the register result and 3 another
 * command's result (the {@link MiPushCommandMessage} fields). Each is handed to the matching callback.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final int MESSAGE_TYPE_MESSAGE = 1;
    public static final int MESSAGE_TYPE_REG_RESULT = 2;
    public static final int MESSAGE_TYPE_COMMAND = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        switch (extras.getInt("message_type")) {
            case MESSAGE_TYPE_MESSAGE:
                MiPushMessage message = MiPushMessage.fromBundle(extras);
                if (message.isArrivedMessage()) {
                    MiPushClient.rememberNotification(message.getNotifyId());
                    onNotificationMessageArrived(context, message);
                } else if (message.isNotified()) {
                    onNotificationMessageClicked(context, message);
                } else {
                    onReceivePassThroughMessage(context, message);
                }
                break;
            case MESSAGE_TYPE_REG_RESULT:
                MiPushCommandMessage result = MiPushCommandMessage.fromBundle(extras);
                if (MiPushClient.COMMAND_REGISTER.equals(result.getCommand()) && result.getResultCode() == 0
                        && !result.getCommandArguments().isEmpty()) {
                    MiPushClient.saveRegId(context, result.getCommandArguments().get(0));
                }
                onReceiveRegisterResult(context, result);
                onCommandResult(context, result);
                break;
            case MESSAGE_TYPE_COMMAND:
                onCommandResult(context, MiPushCommandMessage.fromBundle(extras));
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
