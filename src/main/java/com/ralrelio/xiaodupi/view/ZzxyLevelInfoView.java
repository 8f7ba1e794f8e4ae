/*
 * LevelInfoView that opens a detail dialog when tapped. The click listener set in the constructor
 * drops taps that ClickGuard.onClick rejects, and otherwise, when the inherited getAutoShowDetail
 * returns true, builds and shows a ZzxyCommonImageDialog with the "diamond_intro" key. Child
 * lookups are cached per id in viewCache through the overridden _$_findCachedViewById.
 */
package com.ralrelio.xiaodupi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrelio.common_watch.view.LevelInfoView;
import com.ralrelio.xiaodupi.view.pop.ZzxyCommonImageDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import unnamed.ClickGuard;

public final class ZzxyLevelInfoView extends LevelInfoView {

    public HashMap viewCache;

    /**
     * context is final so the anonymous listener can use it when creating the dialog.
     */
    public ZzxyLevelInfoView(@NotNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置点击监听，用于展示详情
        setOnClickListener(new View.OnClickListener() {
                               @Override public void onClick(@Nullable View v) {
                                   if (ClickGuard.onClick(v)) {
                                       return;
                                   }
                                   // With auto-show turned off the tap is still received but
                                   // nothing happens.
                                   if (ZzxyLevelInfoView.this.getAutoShowDetail()) {
                                       // A new dialog is created on each accepted tap, so repeated
                                       // taps can each open one.
                                       ZzxyCommonImageDialog dialog = new ZzxyCommonImageDialog(context, "diamond_intro", null, null, 12, null);
                                       dialog.show();
                                   }
                               }
                           }
        );
    }

    public ZzxyLevelInfoView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzxyLevelInfoView(@NotNull Context context) {
        this(context, null);
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null entry reads the same as an absent one, so an id not found is looked up again on
        // the next call.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }
}
