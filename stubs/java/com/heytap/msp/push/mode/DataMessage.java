package com.heytap.msp.push.mode;

/**
 * Stand-in for the OPPO/HeyTap push SDK's {@code DataMessage} (com.heytap.msp.push.mode), a vendor SDK no
 * registry serves: a data message the push service delivers to the app.
 */
public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
