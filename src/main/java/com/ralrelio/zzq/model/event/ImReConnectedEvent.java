package com.ralrelio.zzq.model.event;

/**
 * IM重连成功事件
 */
public final class ImReConnectedEvent {
}
