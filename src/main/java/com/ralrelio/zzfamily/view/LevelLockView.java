/*
 * Shows an unlock-level badge: the view is visible while FamilyAppCache reports the given
 * UnlockInfo as not unlocked, and its text names the required level.
 */
package com.ralrelio.zzfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.common_watch.model.UnlockInfo;
import com.ralrelio.zzfamily.R;

import unnamed.FamilyAppCache;
import kotlin.jvm.internal.Intrinsics;

public final class LevelLockView extends ConstraintLayout {
    public TextView levelText;

    /**
     * INVISIBLE rather than GONE keeps the badge's space once the level is unlocked. The label is
     * built by concatenation, so level 5 reads 5级解锁 and a null unlockInfo reads null级解锁.
     */
    public final void setLevel(UnlockInfo unlockInfo) {
        if (!FamilyAppCache.INSTANCE.checkUnlock(unlockInfo, false)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
        levelText.setText((unlockInfo != null ? Integer.valueOf(unlockInfo.getLevel()) : null) + "级解锁");
    }

    public LevelLockView(Context context) {
        this(context, null, 0);
    }

    public LevelLockView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LevelLockView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_level_lock, this, true);
        View findViewById = findViewById(R.id.tvLevel);
        // Throws if the layout has no tvLevel view, so setLevel can rely on levelText being set.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tvLevel)");
        levelText = (TextView) findViewById;
    }

}
