package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Huawei push SDK's (HMS 2.x) {@code PushReceiver} (com.huawei.hms.support.api.push), a
 * vendor SDK no registry serves. The push service (a device service this host lacks) sends the receiver
 * a broadcast whose extra {@code event_type} names what happened: token (extra device_token), msg (the
 * message's bytes in msg_data), push_state (boolean push_state) or event (the {@link Event} name in
 * event); the extras go along to the callback.
 */
public class PushReceiver extends BroadcastReceiver {
    /** What the user did with a notification. */
    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String type = extras != null ? extras.getString("event_type") : null;
        if (type == null) {
            return;
        }
        switch (type) {
            case "token":
                onToken(context, extras.getString("device_token"), extras);
                break;
            case "msg":
                byte[] data = extras.getByteArray("msg_data");
                if (data != null) {
                    onPushMsg(context, data, extras);
                }
                break;
            case "push_state":
                onPushState(context, extras.getBoolean("push_state"));
                break;
            case "event":
                onEvent(context, Event.valueOf(extras.getString("event")), extras);
                break;
            default:
                break;
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** Handles a pass-through message; returns whether it was consumed. Unless overridden, the token form gets it. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        onPushMsg(context, msg, bundle.getString("device_token"));
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
