package com.ralrelio.zzq.model.event;

/**
 * 退出会员Event
 */
public class QuitFromVipEvent {
}
