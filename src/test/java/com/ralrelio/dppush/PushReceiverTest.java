/*
 * Feeds HuaweiPushRevicer two intents directly through onReceive. The first has event_type msg and
 * a UTF-8 JSON payload with a title and content. It must produce exactly one notification whose
 * title and text match the payload and whose content intent targets zzfamily's StartActivity. The
 * second carries the NOTIFICATION_OPENED event and must lead to a broadcast with the action
 * notification_clicked.
 */
package com.ralrelio.dppush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ralrelio.dppush.messageReceiver.HuaweiPushRevicer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A message pushed to the app reaches it as a notification; opening that reaches the app too. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void aPushedMessageBecomesANotificationAndItsOpeningIsBroadcast() {
        Application app = ApplicationProvider.getApplicationContext();
        HuaweiPushRevicer receiver = new HuaweiPushRevicer();
        String message = "{\"title\":\"好友消息\",\"content\":\"小明给你点了赞\"}";

        // The payload goes in as a byte array, encoded as UTF-8 so the non-ASCII title and content
        // round-trip.
        receiver.onReceive(app, new Intent()
                .putExtra("event_type", "msg")
                .putExtra("msg_data", message.getBytes(StandardCharsets.UTF_8)));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("好友消息", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("小明给你点了赞", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The pending intent's saved intent shows which activity a tap on the notification would
        // open.
        assertEquals(com.ralrelio.zzfamily.ui.StartActivity.class.getName(), // the family app's start, the pushes' app
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        receiver.onReceive(app, new Intent()
                .putExtra("event_type", "event")
                .putExtra("event", "NOTIFICATION_OPENED"));

        // Every recorded broadcast is scanned, so other broadcasts sent alongside do not fail the
        // check.
        boolean clicked = false;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            clicked |= "notification_clicked".equals(broadcast.getAction());
        }
        assertTrue(clicked);
    }
}
