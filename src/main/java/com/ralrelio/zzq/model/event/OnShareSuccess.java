package com.ralrelio.zzq.model.event;

/**
 * 分享成功的时候发送的标志
 */
public final class OnShareSuccess {
}
