package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK's {@code RegisterStatus}: the outcome of registering, with the push id
 * the service gave the app.
 */
public class RegisterStatus extends BasicPushStatus {
    private final String pushId;

    public RegisterStatus(String code, String message, String pushId) {
        super(code, message);
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }

    @Override
    public String toString() {
        return "RegisterStatus{code='" + getCode() + "', message='" + getMessage() + "', pushId='" + pushId + "'}";
    }
}
