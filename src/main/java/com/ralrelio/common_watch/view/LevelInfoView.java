/*
 * A ConstraintLayout that inflates view_level_info into itself and shows a level icon in ivIcon,
 * loaded through ImageLoader. The constructor sizes the icon from the liv_iconWidth and
 * liv_iconHeight attributes, each defaulting to 38dp. setLevel with a LevelInfo hides the whole
 * view for null and otherwise shows it and loads the current logo. The String overload loads a
 * logo without touching visibility. autoShowDetail is only stored and returned here.
 */
package com.ralrelio.common_watch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.common_watch.model.level.LevelInfo;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DensityUtil;
import unnamed.IdRes;
import unnamed.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutRes;
import unnamed.StyleableRes;

public class LevelInfoView extends ConstraintLayout {
    public HashMap _$_findViewCache;
    public boolean autoShowDetail;

    static {
        new Companion(null);
    }

    /**
     * Lazily caches findViewById results by id. A lookup that finds nothing is retried on the next
     * call, because a stored null looks like a missing entry.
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

    public final void setAutoShowDetailFlag(boolean autoShowDetail) {
        this.autoShowDetail = autoShowDetail;
    }

    public LevelInfoView(Context context) {
        // Mask 6 means both attributeSet and defStyleAttr fall back to null and 0.
        this(context, null, 0, 6, null);
    }

    public LevelInfoView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public LevelInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.autoShowDetail = true;
        // Attaching to this view makes the inflated children direct descendants, so the ivIcon
        // lookups below find them.
        LayoutInflater.from(context).inflate(LayoutRes.view_level_info, this, true);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableRes.LevelInfoView);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr….styleable.LevelInfoView)");
        // getDimension returns pixels, so the 38dp default is converted with dpToPx for the same
        // unit.
        float iconWidth = obtainStyledAttributes.getDimension(StyleableRes.LevelInfoView_liv_iconWidth, DensityUtil.dpToPx(context, 38.0f));
        float iconHeight = obtainStyledAttributes.getDimension(StyleableRes.LevelInfoView_liv_iconHeight, DensityUtil.dpToPx(context, 38.0f));
        ImageView imageView = (ImageView) _$_findCachedViewById(IdRes.ivIcon);
        Intrinsics.checkNotNullExpressionValue(imageView, "ivIcon");
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            // The cast truncates, so a size of 38dp at density 1.5 becomes 57 pixels.
            layoutParams.width = (int) iconWidth;
        }
        if (layoutParams != null) {
            layoutParams.height = (int) iconHeight;
        }
        ImageView imageView2 = (ImageView) _$_findCachedViewById(IdRes.ivIcon);
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivIcon");
        // Reassigning the layout params requests a new layout so the changed size takes effect.
        imageView2.setLayoutParams(layoutParams);
        obtainStyledAttributes.recycle();
    }

    public LevelInfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final boolean getAutoShowDetail() {
        return this.autoShowDetail;
    }

    public final void setAutoShowDetail(boolean autoShowDetail) {
        this.autoShowDetail = autoShowDetail;
    }

    public final void setLevel(LevelInfo levelInfo) {
        if (levelInfo == null) {
            setVisibility(View.GONE);
            return;
        }
        // Visibility is restored before loading, so a view hidden by an earlier null call
        // reappears.
        setVisibility(View.VISIBLE);
        ImageLoader.with(getContext()).load(levelInfo.getCurrentLogo()).into((ImageView) _$_findCachedViewById(IdRes.ivIcon));
    }

    public final void setLevel(String logo) {
        // Visibility is left unchanged, so a view hidden by setLevel(null) stays hidden after this
        // call.
        ImageLoader.with(getContext()).load(logo).into((ImageView) _$_findCachedViewById(IdRes.ivIcon));
    }
}
