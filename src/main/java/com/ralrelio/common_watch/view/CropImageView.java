/*
 * An image view that scales its drawable to cover the whole view and chooses which part stays
 * visible. Selection uses a crop-start fraction, or centres the image when that fraction is -1.
 * The constructor locks the scale type to MATRIX. The public setImageMatrix and setScaleType
 * overrides do nothing, so only onDraw can set the matrix, and it does so through super on every
 * draw.
 */
package com.ralrelio.common_watch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.FloatRange;
import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StyleableRes;

public final class CropImageView extends AppCompatImageView {
    /**
     * Either -1, meaning centre the crop, or a fraction of the scaled image size. The same
     * fraction is applied to both axes.
     */
    public float cropRangeStart = -1.0f;
    public Matrix drawMatrix = new Matrix();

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

    @Override
    public void setImageMatrix(Matrix matrix) {
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
    }

    public CropImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CropImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Calls super directly because this class's own setScaleType ignores every call.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableRes.CropImageView, defStyleAttr, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…ageView, defStyleAttr, 0)");
        this.cropRangeStart = obtainStyledAttributes.getFloat(StyleableRes.CropImageView_crop_range_start, -1.0f);
        obtainStyledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            Drawable drawable = getDrawable();
            Intrinsics.checkNotNullExpressionValue(drawable, "drawable");
            float intrinsicWidth = drawable.getIntrinsicWidth();
            Drawable drawable2 = getDrawable();
            Intrinsics.checkNotNullExpressionValue(drawable2, "drawable");
            float intrinsicHeight = drawable2.getIntrinsicHeight();
            float measuredWidth = getMeasuredWidth();
            float measuredHeight = getMeasuredHeight();
            boolean fitHeight = true;
            // When the drawable is relatively wider than the view, it is scaled to the view's
            // height and cropped horizontally. Otherwise it is scaled to the view's width and
            // cropped vertically.
            if (!(intrinsicWidth / intrinsicHeight > measuredWidth / measuredHeight)) {
                fitHeight = false;
            }
            // For example, a 200x100 image in a 100x100 view has a ratio of 2, which exceeds 1, so
            // it fits the height. The scale is 1, the scaled width is 200 and maxOffsetX is 100. A
            // centred crop gives offsetX 50, a start of 0.25 also gives 50, and 0.75 gives 150,
            // which is clamped to 100.
            float scale = fitHeight ? measuredHeight / intrinsicHeight : measuredWidth / intrinsicWidth;
            float scaledWidth = intrinsicWidth * scale;
            float scaledHeight = scale * intrinsicHeight;
            float offsetY = 0.0f;
            float maxOffsetX = fitHeight ? scaledWidth - measuredWidth : 0.0f;
            // The axis that already fits exactly has a maximum offset of 0, so the clamp below
            // pins it to 0 whatever the fraction.
            float maxOffsetY = fitHeight ? 0.0f : scaledHeight - measuredHeight;
            float offsetX = this.cropRangeStart;
            if (offsetX == -1.0f) {
                offsetX = maxOffsetX / 2.0f;
            } else {
                offsetX *= scaledWidth;
            }
            float cropStart = this.cropRangeStart;
            if (cropStart == -1.0f) {
                offsetY = maxOffsetY / 2.0f;
            } else {
                offsetY = cropStart * scaledHeight;
            }
            // Clamping to the maximum offset keeps the image's far edge from moving inside the
            // view.
            float translateX = -Math.min(offsetX, maxOffsetX);
            float translateY = -Math.min(offsetY, maxOffsetY);
            this.drawMatrix.setScale(scale, scale);
            this.drawMatrix.postTranslate(translateX, translateY);
            super.setImageMatrix(this.drawMatrix);
        }
        super.onDraw(canvas);
    }

    /**
     * Values outside 0 to 1 become -1, so the crop falls back to centred. The redraw is requested
     * directly on the main thread and posted from any other thread.
     */
    public final void setCropRangeStart(@FloatRange(from = 0.0d, to = 1.0d) float start) {
        if (start < 0.0f || start > 1.0f) {
            start = -1.0f;
        }
        this.cropRangeStart = start;
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
