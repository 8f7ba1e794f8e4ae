/*
 * Notification holding two flags, reload and sync, both false unless set.
 */
package com.ralrelio.zzq.model.event;

/**
 * 骨架更新通知
 */
public class SkeletonEvent {

    public boolean isReloadCloth;
    public boolean isSyncCloth;
}
