package com.ralrelio.zzfamily.model.event;

/**
 * 初始化过程是否结束
 */
public final class InitFinishEvent {
}
