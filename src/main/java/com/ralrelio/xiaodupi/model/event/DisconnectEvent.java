package com.ralrelio.xiaodupi.model.event;

import unnamed.EventTypes;

/**
 * The no-argument form reports a connected state with the default disconnect type.
 */
public class DisconnectEvent {
    public boolean isConnected = true;
    public String type = EventTypes.DISCONNECT_DEFAULT;

    public DisconnectEvent() {
    }

    public DisconnectEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public DisconnectEvent(boolean isConnected, String type) {
        this.isConnected = isConnected;
        this.type = type;
    }
}
