package com.ralrelio.zzq.model.event;

/**
 * IM断连事件
 */
public final class ImDisConnectedEvent {
}
