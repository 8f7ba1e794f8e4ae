/*
 * Shows a user's level icon in a custom ConstraintLayout that inflates its own layout. The
 * constructor sizes the icon from XML attributes, with 38 dp each way by default. setLevel loads
 * the current logo or hides the view, and a tap opens an intro image dialog while introEnabled is
 * true. Child views are found through a map keyed by view id that is filled on first lookup. The
 * shorter constructors fill in defaults by bit mask and forward to the three-argument one.
 */
package com.ralrelio.xiaodupi.view.photo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.xiaodupi.model.level.LevelInfo;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DensityUtil;
import unnamed.ImageLoader;
import unnamed.IdResources;
import com.ralrelio.xiaodupi.view.pop.ZzxyCommonImageDialog;
import unnamed.LayoutResources;
import unnamed.StyleableResources;

public final class LevelInfoView extends ConstraintLayout {
    /**
     * Created on first lookup. A null result is stored but reads as absent, so a missing id is
     * searched again each time.
     */
    public HashMap _$_findViewCache;
    /**
     * Read on each click, so changing it later takes effect without rebuilding the view.
     */
    public boolean introEnabled = true;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void setIntroEnabled(boolean introEnabled) {
        this.introEnabled = introEnabled;
    }

    public final void setLevel(LevelInfo levelInfo) {
        if (levelInfo == null) {
            // A null level hides the whole view.
            setVisibility(View.GONE);
            return;
        }
        // Visibility is restored here because an earlier null level may have hidden the view.
        setVisibility(View.VISIBLE);
        ImageLoader.with(getContext()).load(levelInfo.getCurrentLogo()).into((ImageView) _$_findCachedViewById(IdResources.ivIcon));
    }

    public LevelInfoView(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set falls back to null and the style to 0.
        this(context, null, 0, 6, null);
    }

    public LevelInfoView(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4, so the given attribute set is kept and the style falls back to
        // 0.
        this(context, attributeSet, 0, 4, null);
    }

    public LevelInfoView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    public LevelInfoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The layout is attached to this view, so its children can be found by findViewById.
        LayoutInflater.from(context).inflate(LayoutResources.view_level_info, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableResources.LevelInfoView);
        // getDimension returns pixels, and the fallback converts 38 dp to pixels in the same unit.
        float iconWidth = typedArray.getDimension(StyleableResources.LevelInfoView_liv_iconWidth, DensityUtil.dp2px(38.0F));
        float iconHeight = typedArray.getDimension(StyleableResources.LevelInfoView_liv_iconHeight, DensityUtil.dp2px(38.0F));
        View widthIcon = (ImageView) _$_findCachedViewById(IdResources.ivIcon);
        ViewGroup.LayoutParams widthParams = widthIcon.getLayoutParams();
        // This edits the same params object held in widthParams. setLayoutParams then makes the
        // view lay itself out again.
        widthIcon.getLayoutParams().width = (int) iconWidth;
        widthIcon.setLayoutParams(widthParams);
        View heightIcon = (ImageView) _$_findCachedViewById(IdResources.ivIcon);
        ViewGroup.LayoutParams heightParams = heightIcon.getLayoutParams();
        heightIcon.getLayoutParams().height = (int) iconHeight;
        heightIcon.setLayoutParams(heightParams);
        // The attributes are released only after both dimensions have been read.
        typedArray.recycle();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (introEnabled) {
                    // A new intro dialog is built and shown on every tap.
                    new ZzxyCommonImageDialog(context, "diamond_intro", null, null, 12, null).show();
                }
            }
        });
    }
}
