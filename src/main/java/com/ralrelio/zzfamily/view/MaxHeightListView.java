/*
 * A ListView whose height can be capped by an attribute read at construction. In onMeasure the cap
 * replaces the parent's height spec with an AT_MOST spec.
 */
package com.ralrelio.zzfamily.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.StyleableResources;

public class MaxHeightListView extends ListView {
    public int maxHeight;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.MaxHeightListView);
        // The current maxHeight, 0, is the fallback. The one-argument constructor skips this read
        // entirely, so it leaves no cap.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only positive values cap; MATCH_PARENT and WRAP_CONTENT are negative and keep the
        // parent's spec. With maxHeight 300px, the list measures at most 300px even when the
        // parent offers 800px.
        heightMeasureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
