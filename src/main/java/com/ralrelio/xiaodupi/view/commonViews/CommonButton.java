/*
 * A sound-playing button that styles and sizes itself from one type index from 0 to 7. applyType
 * stores the index, then uses it to pick a background and a text colour from two parallel arrays
 * and sets a fixed text size. onMeasure reads the same index to force an exact width for types 4
 * to 7 and an exact height for every type. The three-argument constructor reads the starting type
 * from a styled attribute, defaulting to 3. The shorter constructors pass through the mask
 * constructor, which clears the arguments they leave out.
 */
package com.ralrelio.xiaodupi.view.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.core.content.ContextCompat;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;

import java.util.HashMap;

import unnamed.ColorResources;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DensityUtil;
import unnamed.DrawableResources;
import unnamed.StyleableResources;

public final class CommonButton extends SoundButton {

    /**
     * Index into backgroundIds and textColors, also read by onMeasure; applyType is the only
     * method that changes it after construction.
     */
    public int type;
    public HashMap viewCache;
    // Background drawable and text colour for each button type (0-7)
    public Integer[] backgroundIds;
    public Integer[] textColors;

    static {
        new CommonButton.Companion(null);
    }


    /**
     * Creates the map on first use and remembers each findViewById result per id. A lookup that
     * finds nothing stores null, so the next call for that id searches again.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * The field is assigned before the arrays are indexed, so an index outside 0-7 throws
     * ArrayIndexOutOfBoundsException after type has already changed.
     */
    public final void applyType(@IntRange(
       from = 0L,
       to = 7L
    ) int type) {
        this.type = type;
        this.setSBBackgroundResource(this.backgroundIds[type]);
        this.setSBTextColor(this.textColors[type]);
        // Every type gets the same text size, so switching type never keeps an earlier size.
        this.setSBTextSize(1, 28.0F);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Types 0 to 3 keep the parent's width spec; types 4 to 7 replace it with an exact dp
        // width.
        switch(this.type) {
        case 4:
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dp(this.getContext(), 204.0F), MeasureSpec.EXACTLY);
            break;
        case 5:
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dp(this.getContext(), 63.0F), MeasureSpec.EXACTLY);
            break;
        case 6:
        case 7:
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dp(this.getContext(), 108.0F), MeasureSpec.EXACTLY);
        }

        int heightSpec;
        // Height is always exact: 78dp for types 6 and 7, 67dp for the rest. So type 5 measures
        // 63dp by 67dp, and type 7 measures 108dp by 78dp.
        switch(this.type) {
        case 6:
        case 7:
            heightSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dp(this.getContext(), 78.0F), MeasureSpec.EXACTLY);
            break;
        default:
            heightSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dp(this.getContext(), 67.0F), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Integer noColor = Integer.valueOf(0);
        this.backgroundIds = new Integer[]{DrawableResources.btn_shangdian_yigenghuan, DrawableResources.btn_shangdian_genghuan, DrawableResources.btn_shangdian_huode, DrawableResources.btn_shangdian_goumai, DrawableResources.xtc_btn_wancheng_big, DrawableResources.btn_quxiao, DrawableResources.xtc_btn_wancheng_normal, DrawableResources.xtc_btn_guanbi_normal};
        this.textColors = new Integer[]{Integer.valueOf(ContextCompat.getColor(context, ColorResources.button_gray)), Integer.valueOf(ContextCompat.getColor(context, ColorResources.button_blue)), Integer.valueOf(ContextCompat.getColor(context, ColorResources.button_pink)), Integer.valueOf(ContextCompat.getColor(context, ColorResources.button_brown)), noColor, noColor, noColor, noColor};
        this.type = 3;
        int typeAttr = StyleableResources.CommonButton_type;
        byte defaultType = 3;
        // The type comes from XML or the default style, falling back to 3; the TypedArray is
        // recycled once the value is read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableResources.CommonButton, defStyleAttr, 0);
        int initialType = attributes.getInt(typeAttr, defaultType);
        this.applyType(initialType);
        attributes.recycle();
    }

    // Fills in default arguments for the bits set in mask
    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr 0. The (context, attrs)
     * form passes 4, which only zeroes defStyleAttr.
     */
    public CommonButton(Context context) {
        this(context, null, 0, 6, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Same effect as applyType; AwardsDialog's auto-cycle uses it to switch the button to type 0
     * while entries advance and back to type 3 at the end.
     */
    public final void setType( @IntRange(
            from = 0L,
            to = 7L
    ) int type) {
            this.applyType(type);
    }
}
