/*
 * Handles vivo push callbacks. A notification click is rebroadcast as notification_clicked with
 * type 1, the same intent the other vendor receivers send. A received registration id is only
 * logged and is not reported to the token registry.
 */
package com.ralrelio.dppush.messageReceiver;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import unnamed.PushLogger;
import com.vivo.push.model.UPSNotificationMessage;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage notificationMessage) {
        PushLogger.printMessage("VivoPushMessageReceiverImpl onNotificationMessageClicked");
        Intent intent = new Intent();
        intent.setAction("notification_clicked");
        intent.putExtra("type",1);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        PushLogger.printMessage("VivoPushMessageReceiverImpl onReceiveRegId : " + regId);
    }
}
