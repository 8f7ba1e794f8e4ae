/*
 * A CoordinatorLayout behavior that adds no logic of its own. The constructor and
 * onStartNestedScroll only check that their object arguments are non-null, throwing if any is
 * null. They then defer to CoordinatorLayout.Behavior, which decides whether to accept a nested
 * scroll.
 */
package com.ralrelio.xiaodupi.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.jvm.internal.Intrinsics;

public final class MainScrollBehavior extends CoordinatorLayout.Behavior<View> {
    public MainScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs is mandatory, so constructing this behavior directly with a null AttributeSet
        // throws.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        Intrinsics.checkParameterIsNotNull(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkParameterIsNotNull(child, "child");
        Intrinsics.checkParameterIsNotNull(directTargetChild, "directTargetChild");
        Intrinsics.checkParameterIsNotNull(target, "target");
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
