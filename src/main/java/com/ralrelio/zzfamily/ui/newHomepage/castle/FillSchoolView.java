/*
 * A compound view that inflates view_fill_school into itself and exposes two hooks. A click on its
 * sbSchool child invokes fillSchoolListener, and setBottomImage loads a URL into the ivBottomBg
 * image. The listener field is read only at click time, so it can be set or replaced after
 * construction. Until it is set, clicks do nothing.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.databinding.ViewFillSchoolBinding;

import unnamed.ClickGuard;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Class: 填写学校 FillSchoolView
 */
public final class FillSchoolView extends ConstraintLayout {
    public ViewFillSchoolBinding binding;
    public Function0<Unit> fillSchoolListener;

    // Default-argument constructor: bits in mask mark the parameters that fall back to their defaults
    public FillSchoolView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public FillSchoolView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with this as the root attaches the layout's children directly to this view,
        // and the binding wraps them.
        ViewFillSchoolBinding bind = ViewFillSchoolBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_fill_school, this));
        Intrinsics.checkNotNullExpressionValue(bind, "ViewFillSchoolBinding.bind(view)");
        this.binding = bind;
        this.binding.sbSchool.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A true result from ClickGuard drops this click.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                // The listener is read through the static accessor at click time, so the current
                // listener is used rather than one captured at construction.
                Function0 listener = FillSchoolView.getFillSchoolListener(FillSchoolView.this);
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
    }

    public static final Function0 getFillSchoolListener(FillSchoolView view) {
        return view.fillSchoolListener;
    }

    public final void setFillSchoolListener(Function0<Unit> fillSchoolListener) {
        Intrinsics.checkNotNullParameter(fillSchoolListener, "fillSchoolListener");
        this.fillSchoolListener = fillSchoolListener;
    }

    public final void setBottomImage(String bottomImage) {
        // A null URL throws here instead of reaching the loader.
        Intrinsics.checkNotNullParameter(bottomImage, "bottomImage");
        ImageRequest imageRequest = ImageLoader.get(getContext()).load(bottomImage);
        // The placeholder shows while the image loads. It is configured before into() starts the
        // request.
        imageRequest.placeholder(R.drawable.img_3he1_zhizhichengbao_bg1);
        imageRequest.into(this.binding.ivBottomBg);
    }
}
