/*
 * Tab title view for a MagicIndicator navigator that shows one image, switching between a selected
 * and an unselected URL. setImages only stores the two URLs. The navigator's onSelected and
 * onDeselected calls then load the matching URL into ivImage with its own placeholder, so a change
 * shows only on the next such call. Scroll progress sent through onEnter and onLeave is ignored.
 */
package com.ralrelio.zzfamily.view.designStudio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzfamily.R;

import java.util.HashMap;

import unnamed.DensityUtil;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.ViewIdResources;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WardrobeTypeView extends ConstraintLayout implements IPagerTitleView {
    public String selectedImage;
    public String unselectedImage;
    public HashMap viewCache;

    /**
     * 3.5dp in pixels; it replaces the left and right padding and keeps top and bottom.
     */
    public final int padding;

    public WardrobeTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.padding = DensityUtil.dpToPx(context, 3.5f);

        LayoutInflater.from(getContext())
                .inflate(R.layout.view_wardrobe_type, WardrobeTypeView.this, true);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    // Bits 2 and 4 of the mask mean attrs and defStyleAttr take their defaults
    public WardrobeTypeView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Same id cache as in MoneyView: a found child is reused, and a missing one is searched again
     * on each call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void setImages(String selectedImage, String unselectedImage) {
        this.selectedImage = selectedImage;
        this.unselectedImage = unselectedImage;
    }

    @Override
    public void onEnter(int index, int itemCount, float horizontalOverflow, boolean dragging) {

    }

    @Override
    public void onLeave(int index, int itemCount, float horizontalOverflow, boolean dragging) {

    }

    @Override
    public void onSelected(int index, int itemCount) {
        // Both states load into the same ivImage, so whichever of onSelected and onDeselected ran
        // last decides what shows.
        ImageRequest requestCreator = ImageLoader.with(this.getContext()).load(selectedImage);
        requestCreator.placeholder(R.drawable.btn_3he1_shejifang_moren);
        requestCreator.into((ImageView) _$_findCachedViewById(ViewIdResources.ivImage));
    }

    @Override
    public void onDeselected(int index, int itemCount) {
        ImageRequest requestCreator = ImageLoader.with(this.getContext()).load(unselectedImage);
        requestCreator.placeholder(R.drawable.btn_3he1_shejifang_moren_weixuan);
        requestCreator.into((ImageView) _$_findCachedViewById(ViewIdResources.ivImage));
    }
}
