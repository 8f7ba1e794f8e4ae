/*
 * Immutable event wrapping one ShareItem for delivery to listeners.
 */
package com.ralrelio.zzq.model.event;

import com.ralrelio.zzq.model.share.ShareItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * 分享数据Event
 * shareItem 要分享的数据
 */
public final class ShareItemEvent {

    public final ShareItem shareItem;

    public ShareItemEvent(ShareItem shareItem) {
        // A null item throws here, so getShareItem never returns null.
        Intrinsics.checkParameterIsNotNull(shareItem, "shareItem");
        this.shareItem = shareItem;
    }

    public final ShareItem getShareItem() {
        return shareItem;
    }
}
