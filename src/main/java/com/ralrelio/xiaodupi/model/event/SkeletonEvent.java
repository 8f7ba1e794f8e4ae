/*
 * Carries two public boolean flags that stay false until set.
 */
package com.ralrelio.xiaodupi.model.event;

public class SkeletonEvent {
    public boolean isReloadCloth;
    public boolean isSyncCloth;
}
