/*
 * Circular level badge that inflates its own layout, shows a "Lv" label, and forwards score and
 * maximum to a CircleProgressView. Child views are looked up once through _$_findCachedViewById
 * and cached in viewCache. A finger landing on the view can play a click sound through
 * SoundManager while the touch still goes to normal ConstraintLayout handling.
 */
package com.ralrelio.xiaodupi.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.SoundManager;
import unnamed.ViewIds2;
import unnamed.RawIds;

public final class ScoreView extends ConstraintLayout {
    /**
     * When true, each ACTION_DOWN triggers notifyClick.
     */
    public boolean dismissOnTouch = true;
    /**
     * Sound resource played on touch; -1 disables the sound.
     */
    public int clickTargetId = RawIds.button;

    /**
     * Lazily created map from view id to the view found for it.
     */
    public HashMap viewCache;

    public ScoreView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.view_score, this, true);
        // Sets the initial label to "Lv0" right after the layout is inflated, so the text view
        // already exists.
        setLevel(0);
    }

    public ScoreView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(@NotNull Context context) {
        this(context, null);
    }

    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A lookup that finds nothing stores null, which reads back as a miss and is retried on
        // the next call.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    public final void notifyClick() {
        if (clickTargetId == -1) return;
        SoundManager.getInstance().playSound(clickTargetId);
    }

    @Override public boolean onTouchEvent(@Nullable MotionEvent event) {
        // Only the initial press plays the sound; move and up events do not, and the event is
        // still passed to the superclass.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN && dismissOnTouch) {
            notifyClick();
        }
        return super.onTouchEvent(event);
    }

    public final void setCurrentScore(int currScore) {
        CircleProgressView cpvProgress = (CircleProgressView) this._$_findCachedViewById(ViewIds2.cpvProgress);
        cpvProgress.setProgress(currScore);
    }

    public final void setGender(int gender) {
        View vProgressBg = this._$_findCachedViewById(ViewIds2.vProgressBg);
        // 1 selects the bg_zhuye_dengji_nan background; any other value, including 0, selects
        // bg_zhuye_dengji_nv.
        vProgressBg.setBackgroundResource(gender == 1?
                DrawableIds.bg_zhuye_dengji_nan:DrawableIds.bg_zhuye_dengji_nv);
    }

    public final void setLevel(int level) {
        SpannableString spannedLv = new SpannableString("Lv" + level);
        // The span covers indexes 0 to 2, the "Lv" prefix only, at 20dip; digits keep the
        // TextView's own size. For level 12 the text is "Lv12" with just "Lv" resized.
        spannedLv.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tvLevel = (TextView) this._$_findCachedViewById(ViewIds2.tvLevel);
        tvLevel.setText(spannedLv);
    }


    /**
     * Sets the progress maximum; setCurrentScore values are drawn relative to it.
     */
    public final void setUpgradeScore(int maxScore) {
        CircleProgressView cpvProgress = (CircleProgressView) this._$_findCachedViewById(ViewIds2.cpvProgress);
        cpvProgress.setMax(maxScore);
    }
}
