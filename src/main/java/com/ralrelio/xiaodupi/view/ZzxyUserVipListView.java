/*
 * UserVipListView that opens a detail dialog when tapped. The constructor's click listener ignores
 * taps that ClickGuard.onClick rejects, and otherwise, when the inherited getAutoShowDetail
 * returns true, shows a new ZzxyCommonImageDialog built with the "diamond_intro" key. Child view
 * lookups are cached per id in viewCache by _$_findCachedViewById.
 */
package com.ralrelio.xiaodupi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrelio.common_watch.view.UserVipListView;
import com.ralrelio.xiaodupi.view.pop.ZzxyCommonImageDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import unnamed.ClickGuard;

public final class ZzxyUserVipListView extends UserVipListView {

    public HashMap viewCache;

    /**
     * context is final so the anonymous listener can pass it to the dialog when a tap arrives.
     */
    public ZzxyUserVipListView(@NotNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new View.OnClickListener() {
                               @Override public void onClick(@Nullable View v) {
                                   if (ClickGuard.onClick(v)) {
                                       return;
                                   }
                                   // The auto-show flag is read on each tap, so changing it later
                                   // takes effect on the next one.
                                   if (ZzxyUserVipListView.this.getAutoShowDetail()) {
                                       // Each accepted tap builds a fresh dialog; nothing keeps a
                                       // reference to an earlier one.
                                       ZzxyCommonImageDialog dialog = new ZzxyCommonImageDialog(context,
                                               "diamond_intro", null, null, 12, null);
                                       dialog.show();
                                   }
                               }
                           }
        );
    }

    public ZzxyUserVipListView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzxyUserVipListView(@NotNull Context context) {
        this(context, null);
    }

    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Misses are stored as null, which reads back as absent, so an unknown id is searched
        // again on every call.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }
}
