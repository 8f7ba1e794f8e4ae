/*
 * Kotlin one-argument function that returns the RecyclerView child attached at a given index
 * through getChildAt; PhotoEggItemDecoration maps an index range through it to visit the attached
 * children.
 */
package com.ralrelio.xiaodupi.main.photo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChildViewProvider extends Lambda implements Function1 {
    public final RecyclerView recyclerView;

    public ChildViewProvider(RecyclerView recyclerView) {
        super(1);
        this.recyclerView = recyclerView;
    }

    public final View getChild(int i) {
        return this.recyclerView.getChildAt(i);
    }

    @Override
    public Object invoke(Object index) {
        return getChild(((Number) index).intValue());
    }
}
