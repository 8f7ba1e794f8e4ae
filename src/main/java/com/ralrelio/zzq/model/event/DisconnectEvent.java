/*
 * Event carrying a connection state and a disconnect type string. Any value a constructor leaves
 * out keeps its default: connected is true and the type is DisconnectType.DEFAULT.
 */
package com.ralrelio.zzq.model.event;

import unnamed.DisconnectType;

public class DisconnectEvent {

    public boolean isConnected = true;
    public String type = DisconnectType.DEFAULT;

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
