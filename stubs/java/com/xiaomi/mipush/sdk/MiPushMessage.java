package com.xiaomi.mipush.sdk;

import android.os.Bundle;

/**
 * Stand-in for the Xiaomi push SDK's {@code MiPushMessage}: one push message, read from the extras the
 * push service sends.
 */
public class MiPushMessage {
    private String content;
    private String title;
    private String description;
    private int notifyId;
    private String topic;
    private String alias;
    private String userAccount;
    private boolean notified;
    private boolean arrived;

    /** Reads the message from extras named after its fields (notifyId an int, notified and arrived booleans). */
    public static MiPushMessage fromBundle(Bundle bundle) {
        MiPushMessage message = new MiPushMessage();
        message.content = bundle.getString("content");
        message.title = bundle.getString("title");
        message.description = bundle.getString("description");
        message.notifyId = bundle.getInt("notifyId");
        message.topic = bundle.getString("topic");
        message.alias = bundle.getString("alias");
        message.userAccount = bundle.getString("userAccount");
        message.notified = bundle.getBoolean("notified");
        message.arrived = bundle.getBoolean("arrived");
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    /** Whether the message was shown as a notification (rather than passed through to the app). */
    public boolean isNotified() {
        return notified;
    }

    /** Whether this tells of a notification that was just shown (rather than clicked). */
    public boolean isArrivedMessage() {
        return arrived;
    }
}
