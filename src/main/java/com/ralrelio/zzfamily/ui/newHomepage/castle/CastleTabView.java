/*
 * A selectable tab view that inflates view_castle_tab into itself, shows a CastleTabModel's name,
 * and switches between selected and unselected background images and text colors. setTab must run
 * first, because select() and deselect() do nothing while tabModel is null. Each of those acts
 * only when the model's selected flag actually changes, then updates that flag and passes the new
 * state to selectListener. Clicking the view goes through select(), so a click can select but
 * never deselect. Backgrounds load asynchronously, and backgroundRequestId lets only the newest
 * request apply its result.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.databinding.ViewCastleTabBinding;
import com.ralrelio.zzfamily.model.castle.CastleTabModel;

import unnamed.ClickGuard;
import unnamed.ImageRequest;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CastleTabView extends ConstraintLayout {
    public ViewCastleTabBinding binding;
    public CastleTabModel tabModel;
    public Function1<? super Boolean, Unit> selectListener;
    /**
     * Counts setBackgroundImage calls. Each load captures the count when it starts and drops its
     * result if a later call has since moved the count on.
     */
    private int backgroundRequestId;

    // Default-argument constructor: bits in mask mark the parameters that fall back to their defaults
    public CastleTabView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CastleTabView(Context context) {
        // Mask 6 sets bits 2 and 4, so both attributeSet and defStyleAttr take their defaults,
        // null and 0.
        this(context, null, 0, 6, null);
    }

    public CastleTabView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public CastleTabView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with this as the root attaches the layout's children directly to this view,
        // and the binding wraps them.
        ViewCastleTabBinding bind = ViewCastleTabBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_castle_tab, this));
        Intrinsics.checkNotNullExpressionValue(bind, "ViewCastleTabBinding.bind(view)");
        this.binding = bind;
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A true result from ClickGuard drops this click.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                CastleTabView.this.select();
            }
        });
    }

    /**
     * Static accessor that the anonymous image listener uses to reach binding.
     */
    public static final ViewCastleTabBinding getBinding(CastleTabView view) {
        return view.binding;
    }

    public final void setBackgroundImage(String imageUrl, int defaultResId) {
        // The count goes up before the empty check, so even an empty URL makes any pending load
        // stale. Example: a load starts as request 1, then a blank URL arrives as request 2. When
        // load 1 finishes, 1 != 2, so its drawable is ignored.
        final int requestId = ++this.backgroundRequestId;
        boolean isEmpty = imageUrl == null || imageUrl.length() == 0;
        if (isEmpty) {
            this.binding.tabView.setBackgroundResource(defaultResId);
            return;
        }
        ImageRequest load = ImageLoader.get(getContext()).load(imageUrl);
        ImageLoadListener imageLoadListener = new ImageLoadListener() {
            @Override
            public void onLoadFailed() {
                // A stale failure must not overwrite a newer background with the fallback.
                if (requestId != CastleTabView.this.backgroundRequestId) {
                    return;
                }
                CastleTabView.getBinding(CastleTabView.this).tabView.setBackgroundResource(defaultResId);
            }

            @Override
            public void onResourceReady(Drawable drawable, String url) {
                // A null drawable leaves the current background in place.
                if (drawable == null || requestId != CastleTabView.this.backgroundRequestId) {
                    return;
                }
                View tabView = getBinding(CastleTabView.this).tabView;
                Intrinsics.checkNotNullExpressionValue(tabView, "mBinding.viewTab");
                tabView.setBackground(drawable);
            }
        };
        load.addListener(imageLoadListener);
        load.start();
    }

    public final void setSelectListener(Function1<? super Boolean, Unit> selectListener) {
        Intrinsics.checkNotNullParameter(selectListener, "selectListener");
        this.selectListener = selectListener;
    }

    public final void select() {
        CastleTabModel model = this.tabModel;
        Function1<? super Boolean, Unit> listener = null;
        // This guard means repeated clicks on a tab that is already selected fire no listener
        // call.
        if (model != null && !model.isSelected()) {
            CastleTabModel model2 = this.tabModel;
            // A null or empty selected-image URL falls back to the bundled resource.
            setBackgroundImage(model2 != null ? model2.getSelectedImage() : null, R.drawable.img_3he1_gerenzhuye_men);
            this.binding.tabText.setTextColor(Color.WHITE);
            CastleTabModel model3 = this.tabModel;
            if (model3 != null) {
                model3.setSelected(true);
            }
            // The listener runs last, after the model flag is set, so it observes the updated
            // state.
            Function1<? super Boolean, Unit> currentListener = this.selectListener;
            if (currentListener != null) {
                listener = currentListener;
            }
            if (currentListener != null) {
                listener.invoke(true);
            }
        }
    }

    public final void deselect() {
        CastleTabModel model = this.tabModel;
        Function1<? super Boolean, Unit> listener = null;
        // Mirror of select(). It acts only on a selected tab, restores the unselected image and
        // text color, clears the flag and calls the listener with false.
        if (model != null && model.isSelected()) {
            CastleTabModel model2 = this.tabModel;
            setBackgroundImage(model2 != null ? model2.getUnselectedImage() : null, R.drawable.img_3he1_gerenzhuye_men_weixuan);
            this.binding.tabText.setTextColor(Color.parseColor("#713C1A"));
            CastleTabModel model3 = this.tabModel;
            if (model3 != null) {
                model3.setSelected(false);
            }
            Function1<? super Boolean, Unit> currentListener = this.selectListener;
            if (currentListener != null) {
                listener = currentListener;
            }
            if (currentListener != null) {
                listener.invoke(false);
            }
        }
    }

    /**
     * Returns an empty string, never null, when no tab is set or the model's type is null.
     */
    public final String getType() {
        CastleTabModel model = this.tabModel;
        if (model != null) {
            String type = model.getType();
            if (type != null) {
                return type;
            }
        }
        return "";
    }

    /**
     * Shows the name and the unselected image, but leaves the text color and the model's selected
     * flag untouched.
     */
    public final void setTab(CastleTabModel data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.tabModel = data;
        TextView textView = this.binding.tabText;
        Intrinsics.checkNotNullExpressionValue(textView, "mBinding.tvTab");
        textView.setText(data.getName());
        setBackgroundImage(data.getUnselectedImage(), R.drawable.img_3he1_gerenzhuye_men_weixuan);
    }
}
