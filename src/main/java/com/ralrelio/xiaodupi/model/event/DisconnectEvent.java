package com.ralrelio.xiaodupi.model.event;

import com.ralrelio.common_watch.utils.network.NetworkUtils;

/**
 * The no-argument form reports a connected state with the default network type from NetworkUtils.
 */
public class DisconnectEvent {
    public boolean isConnected = true;
    public String type = NetworkUtils.DEFAULT_NETWORK_TYPE;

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
