package com.ralrelio.zzq.model.event;

/**
 * App进入前台事件
 */
public final class OnAppEnterToForeground {
}
