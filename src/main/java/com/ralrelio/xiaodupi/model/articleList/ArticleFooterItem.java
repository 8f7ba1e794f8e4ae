package com.ralrelio.xiaodupi.model.articleList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ArticleFooterItem {
    public boolean isShrink;

    public ArticleFooterItem() {
        // Mask 1 sets bit 0, so a footer built with no arguments starts with isShrink true.
        this(false, 1, null);
    }

    public ArticleFooterItem(boolean isShrink) {
        this.isShrink = isShrink;
    }

    /**
     * Mutable, so the same item can be flipped between shrunk and expanded in place.
     */
    public final boolean isShrink() {
        return this.isShrink;
    }

    public final void setShrink(boolean isShrink) {
        this.isShrink = isShrink;
    }

    // Default-argument constructor: bit 0 of mask set means isShrink was omitted and defaults to true
    public ArticleFooterItem(boolean isShrink, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : isShrink);
    }
}
