package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/**
 * Stand-in for the vivo push SDK's {@code OpenClientPushMessageReceiver} (com.vivo.push.sdk), a vendor SDK
 * no registry serves. The push service (a device service this host lacks) sends the receiver a broadcast
 * whose extra {@code command} is notification_clicked (extras title and content) or receive_reg_id
 * (extra regId); each goes to the matching callback.
 */
public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if ("notification_clicked".equals(command)) {
            onNotificationMessageClicked(context,
                    new UPSNotificationMessage(intent.getStringExtra("title"), intent.getStringExtra("content")));
        } else if ("receive_reg_id".equals(command)) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
