/*
 * A SoundButton whose look is chosen by an integer type from 0 to 7. The type indexes two parallel
 * arrays, one of background drawables and one of text colours. The constructor reads the type from
 * the CommonButton styleable (default 3) and applies it, and setType re-applies it at runtime.
 * onMeasure then fixes the height for every type and fixes the width only for types 4 to 7.
 */
package com.ralrelio.common_watch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.core.content.ContextCompat;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;

import java.util.HashMap;

import unnamed.ColorRes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DensityUtil;
import unnamed.DrawableRes;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StyleableRes;

public final class CommonButton extends SoundButton {
    public HashMap _$_findViewCache;
    public Integer[] backgroundResIds;
    public int type;
    public Integer[] textColors;

    static {
        new Companion(null);
    }

    /**
     * Lazily caches findViewById results by id. A lookup that finds nothing is retried on the next
     * call, because a stored null reads the same as a missing entry.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CommonButton(Context context) {
        // Mask 6 sets bits 2 and 4, so both attributeSet and defStyleAttr take their defaults,
        // null and 0.
        this(context, null, 0, 6, null);
    }

    public CommonButton(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4, so the given attributeSet is kept and defStyleAttr defaults to
        // 0.
        this(context, attributeSet, 0, 4, null);
    }

    public CommonButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Both this array and textColors hold eight entries, and they must stay the same length
        // and order because applyType indexes both with the same type.
        this.backgroundResIds = new Integer[]{Integer.valueOf(DrawableRes.btn_shangdian_yigenghuan), Integer.valueOf(DrawableRes.btn_shangdian_genghuan), Integer.valueOf(DrawableRes.btn_shangdian_huode), Integer.valueOf(DrawableRes.btn_shangdian_goumai), Integer.valueOf(DrawableRes.xtc_btn_wancheng_big), Integer.valueOf(DrawableRes.btn_quxiao), Integer.valueOf(DrawableRes.xtc_btn_wancheng_normal), Integer.valueOf(DrawableRes.xtc_btn_guanbi_normal)};
        // Types 4 to 7 use a fully transparent text colour.
        this.textColors = new Integer[]{Integer.valueOf(ContextCompat.getColor(context, ColorRes.button_gray)), Integer.valueOf(ContextCompat.getColor(context, ColorRes.button_blue)), Integer.valueOf(ContextCompat.getColor(context, ColorRes.button_pink)), Integer.valueOf(ContextCompat.getColor(context, ColorRes.button_brown)), Integer.valueOf(Color.TRANSPARENT), Integer.valueOf(Color.TRANSPARENT), Integer.valueOf(Color.TRANSPARENT), Integer.valueOf(Color.TRANSPARENT)};
        this.type = 3;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableRes.CommonButton, defStyleAttr, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…nButton, defStyleAttr, 0)");
        // A layout that does not set the type attribute gets type 3, the fourth background and the
        // brown text colour.
        applyType(obtainStyledAttributes.getInt(StyleableRes.CommonButton_type, 3));
        obtainStyledAttributes.recycle();
    }

    public CommonButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces attributeSet with null, and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void applyType(@IntRange(from = 0, to = 7) int type) {
        // The type is stored before the array lookups, so a value outside 0 to 7 is kept in type
        // and then fails with ArrayIndexOutOfBoundsException.
        this.type = type;
        setSBBackgroundResource(this.backgroundResIds[type].intValue());
        setSBTextColor(this.textColors[type].intValue());
        setSBTextSize(1, 28.0f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int makeMeasureSpec;
        // Widths are forced to 204dp for type 4, 63dp for type 5 and 108dp for types 6 and 7.
        // Types 0 to 3 keep the width spec the parent supplied.
        int currentType = this.type;
        if (currentType == 4) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(getContext(), 204.0f), View.MeasureSpec.EXACTLY);
        } else if (currentType == 5) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(getContext(), 63.0f), View.MeasureSpec.EXACTLY);
        } else if (currentType == 6 || currentType == 7) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(getContext(), 108.0f), View.MeasureSpec.EXACTLY);
        }
        // The parent's height spec is always ignored. Types 6 and 7 get an exact 78dp, and every
        // other type gets an exact 67dp.
        if (!(this.type == 6 || this.type == 7)) {
            makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(getContext(), 67.0f), View.MeasureSpec.EXACTLY);
        } else {
            makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(getContext(), 78.0f), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, makeMeasureSpec);
    }

    public final void setType(@IntRange(from = 0, to = 7) int type) {
        applyType(type);
    }
}
