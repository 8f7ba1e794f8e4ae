/*
 * Holds a connection flag and a type string, which default to true and
 * EventTypes.DISCONNECT_DEFAULT when a constructor leaves them unset.
 */
package com.ralrelio.common_watch.model.event;

import unnamed.EventTypes;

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
