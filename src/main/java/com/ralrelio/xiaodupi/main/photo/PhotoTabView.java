/*
 * Inflates its own layout and shows a tab name in its tvTab text view. The name comes from the
 * tab_name styleable attribute at construction, falling back to "test" when it is absent, and
 * setTabName replaces it later; both paths reach tvTab through a cache of findViewById results.
 */
package com.ralrelio.xiaodupi.main.photo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutIds;
import unnamed.StyleableIds;
import kotlin.Unit;
import unnamed.ViewIds2;

public final class PhotoTabView extends ConstraintLayout {
    public HashMap viewCache;
    public String tabName;

    public PhotoTabView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PhotoTabView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        String string;
        this.tabName = "";
        // Inflating with attachToRoot true makes this view the layout's parent, so tvTab is found
        // by this view's own findViewById.
        LayoutInflater.from(context).inflate(LayoutIds.photo_tab_view, this, true);
        // The TypedArray is recycled as soon as the name is copied out, before refreshTabText
        // runs.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.PhotoTabView);
        Intrinsics.checkExpressionValueIsNotNull(obtainStyledAttributes, "context.obtainStyledAttr\u2026R.styleable.PhotoTabView)");
        String name = obtainStyledAttributes.getString(StyleableIds.PhotoTabView_tab_name);
        if (name == null) {
            string = "test";
        } else {
            string = name;
        }
        this.tabName = string;
        obtainStyledAttributes.recycle();
        refreshTabText();
    }

    /**
     * Looks up a child by id once and keeps it; a cached null counts as a miss, so a missing id is
     * searched again on each call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void refreshTabText() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds2.tvTab);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvTab");
        textView.setText(this.tabName);
    }

    public final void setSelectListener(Function1<? super Boolean, Unit> selectListener) {
        Intrinsics.checkParameterIsNotNull(selectListener, "selectListener");
    }

    /**
     * Sets the text directly and keeps the name in tabName, so a later refreshTabText shows the
     * same value.
     */
    public final void setTabName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.tabName = name;
        TextView textView = (TextView) _$_findCachedViewById(ViewIds2.tvTab);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvTab");
        textView.setText(name);
    }
}
