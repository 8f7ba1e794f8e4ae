/*
 * Immutable title and day text for an article list heading; both are checked non-null at
 * construction, so an instance never holds null.
 */
package com.ralrelio.xiaodupi.model.articleList;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleTitleItem {
    public final String day;
    public final String title;

    public ArticleTitleItem(String title, String day) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(day, "day");
        this.title = title;
        this.day = day;
    }

    public final String getDay() {
        return this.day;
    }

    public final String getTitle() {
        return this.title;
    }
}
