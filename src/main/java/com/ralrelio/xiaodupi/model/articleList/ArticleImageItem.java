/*
 * Holds one image entry of an article list: a required URL and a mutable shrink flag. The
 * four-argument constructor takes a Kotlin default-argument mask, so callers that leave out the
 * flag get isShrink true.
 */
package com.ralrelio.xiaodupi.model.articleList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleImageItem {
    public final String url;
    public boolean isShrink;

    public ArticleImageItem(String url, boolean isShrink) {
        // Throws at construction if url is null, so getUrl never returns null.
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.url = url;
        this.isShrink = isShrink;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isShrink() {
        return this.isShrink;
    }

    public final void setShrink(boolean isShrink) {
        this.isShrink = isShrink;
    }

    // Default-argument constructor: bit 1 of mask set means isShrink was omitted and defaults to true
    public ArticleImageItem(String url, boolean isShrink, int mask, DefaultConstructorMarker marker) {
        // With mask 2 the result is true whatever isShrink was passed; with mask 0 the passed
        // value is kept.
        this(url, (mask & 2) != 0 ? true : isShrink);
    }
}
