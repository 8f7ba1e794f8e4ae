package com.ralrelio.zzfamily.model.event;

/**
 * DIY事件
 */
public final class GetDiyWardrobeEvent {
}
