/*
 * Handles Huawei push callbacks. Every event broadcasts an action.updateUI intent, and
 * notification clicks also broadcast notification_clicked and cancel the clicked notification.
 * Pass-through payloads are parsed as JSON and shown as a local notification. New tokens are
 * reported to the token registry under the huawei key.
 */
package com.ralrelio.dppush.messageReceiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import org.json.JSONObject;

import unnamed.PushLogger;
import unnamed.PushNotificationHelper;
import unnamed.PushTokenRegistry;

public class HuaweiPushRevicer extends PushReceiver {
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // This broadcast, with type 3, goes out for every event type, before the click check.
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        intent.putExtra("type", 3);
        intent.putExtra("pushMsg", "收到通知栏消息点击事件");
        context.sendBroadcast(intent);
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A zero id means none was supplied, so the cancel below is skipped.
            int notifyId = extras.getInt("pushNotifyId", 0);
            PushLogger.printTagged("HuaweiPushRevicer", "收到通知栏消息点击事件,notifyId:" + notifyId);
            Intent clickIntent = new Intent();
            clickIntent.setAction("notification_clicked");
            clickIntent.putExtra("type",1);
            context.sendBroadcast(clickIntent);
            // The cancel uses the id from the extras, so the notification that was tapped is the
            // one removed.
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        String message = extras.getString("pushMsg");
        super.onEvent(context, event, extras);

    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        super.onPushMsg(context, msg, token);

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Expects a UTF-8 JSON object with title and content fields, and optString gives empty
            // strings for missing ones. Malformed JSON is caught and only printed, so no
            // notification is shown.
            String content = new String(msg, "UTF-8");
            PushLogger.printTagged("HuaweiPushRevicer", "收到PUSH透传消息,消息内容为:" + content);
            JSONObject jsonArray = new JSONObject(content);
            String title = jsonArray.optString("title");
            String des = jsonArray.optString("content");
            PushNotificationHelper.getInstance().showNotification(context,title,des);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whether or not a notification was shown.
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        PushLogger.printTagged("TAG", "Push连接状态为:" + pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // belongId is only logged; the token alone is reported.
        String belongId = extras.getString("belongId");
        PushLogger.printTagged("HuaweiPushRevicer", "belongId为:" + belongId);
        PushLogger.printTagged("HuaweiPushRevicer", "Token为:" + token);
        PushTokenRegistry.getInstance().reportToken(context, "huawei", token);
    }
}
