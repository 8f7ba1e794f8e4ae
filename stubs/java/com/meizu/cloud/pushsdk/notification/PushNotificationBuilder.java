package com.meizu.cloud.pushsdk.notification;

/**
 * Stand-in for the Meizu push SDK's {@code PushNotificationBuilder}: how a push notification is shown.
 */
public class PushNotificationBuilder {
    private int statusBarIcon;

    /** The small icon's drawable id; 0 uses the app's icon. */
    public int getStatusBarIcon() {
        return statusBarIcon;
    }

    public void setStatusBarIcon(int statusBarIcon) {
        this.statusBarIcon = statusBarIcon;
    }
}
