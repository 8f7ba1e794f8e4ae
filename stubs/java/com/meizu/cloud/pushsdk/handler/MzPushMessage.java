package com.meizu.cloud.pushsdk.handler;

import android.os.Bundle;

/**
 * Stand-in for the Meizu push SDK's {@code MzPushMessage}: one notification message.
 */
public class MzPushMessage {
    private String title;
    private String content;
    private int notifyId;

    /** Reads the message from the extras title, content and notifyId (an int). */
    public static MzPushMessage fromBundle(Bundle bundle) {
        MzPushMessage message = new MzPushMessage();
        message.title = bundle.getString("title");
        message.content = bundle.getString("content");
        message.notifyId = bundle.getInt("notifyId");
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    @Override
    public String toString() {
        return "MzPushMessage{title='" + title + "', content='" + content + "', notifyId=" + notifyId + '}';
    }
}
