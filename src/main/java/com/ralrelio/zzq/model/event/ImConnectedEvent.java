package com.ralrelio.zzq.model.event;

/**
 * IM连接成功事件
 */
public final class ImConnectedEvent {
}
