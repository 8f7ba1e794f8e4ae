package com.vivo.push.model;

/**
 * Stand-in for the vivo push SDK's {@code UPSNotificationMessage} (com.vivo.push.model), a vendor SDK no
 * registry serves: a notification the push service showed.
 */
public class UPSNotificationMessage {
    private final String title;
    private final String content;

    public UPSNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
