package com.ralrelio.zzq.model.event;

/**
 * App进入后台事件
 */
public final class OnAppExitToBackground {
}
