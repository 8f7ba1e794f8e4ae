/*
 * The stacked form of the unlock-level badge: it is visible while FamilyAppCache reports the
 * UnlockInfo as not unlocked, and it shows the level and the unlock word on separate lines. An
 * attribute read at construction can remove the icon and shrink the text.
 */
package com.ralrelio.zzfamily.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.common_watch.model.UnlockInfo;
import com.ralrelio.zzfamily.R;

import unnamed.FamilyAppCache;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StyleableResources;

public final class VerticalLevelLockView extends ConstraintLayout {
    public TextView levelText;

    public final void setLevel(UnlockInfo unlockInfo) {
        if (!FamilyAppCache.INSTANCE.checkUnlock(unlockInfo, false)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
        // Level 12 shows 12级 above 解锁, and a null unlockInfo puts null on the first line.
        levelText.setText((unlockInfo != null ? Integer.valueOf(unlockInfo.getLevel()) : null) + "级\n解锁");
    }

    public VerticalLevelLockView(Context context) {
        this(context, null, 0);
    }

    public VerticalLevelLockView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VerticalLevelLockView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_vertical_level_lock, this, true);
        View findViewById = findViewById(R.id.tvLevel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tvLevel)");
        levelText = (TextView) findViewById;
        // This is read after the views are looked up because the hide option acts on them. The
        // value at index 0 defaults to false, which keeps the icon.
        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableResources.VerticalLevelLockView, defStyle, 0);
        Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttr…ockView, defStyleAttr, 0)");
        boolean keyNeedHideIcon = array.getBoolean(0, false);
        array.recycle();
        if (keyNeedHideIcon) {
            View findViewById2 = findViewById(R.id.viewIcon);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "lockImage");
            // GONE frees the icon's space. setTextSize(float) takes sp, so the label becomes 13sp
            // in this case.
            findViewById2.setVisibility(GONE);
            levelText.setTextSize(13F);
        }
    }
}
