/*
 * Draws the image clipped to a shape whose bottom is a straight edge with a half-ellipse tab
 * hanging from its middle. onDraw builds that shape as a Path in an offscreen layer and paints it
 * opaque. The ImageView then draws its bitmap with SRC_IN, so only pixels inside the shape remain.
 * The dimensions come from XML attributes or setCutHeight. Non-bitmap drawables and a zero cut
 * height fall back to normal drawing.
 */
package com.ralrelio.zzfamily.view.memory;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.DensityUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StyleableResources;

/**
 * 底部带圆弧裁剪的图片控件
 */
public final class RoundedBottomImageView  extends AppCompatImageView  {

    /**
     * The drawable bounds mapped through the image matrix, giving the bitmap's drawn size in view
     * coordinates. Only the height is used.
     */
    public RectF drawableBounds = new RectF();
    public RectF arcRect = new RectF();
    public Path clipPath = new Path();
    public PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * cutHeight is how far above the image bottom the straight edge lies, arcRadiusY is how far
     * the tab reaches below that edge, and sideInset is half the tab's width.
     */
    public float cutHeight;
    public float arcRadiusY;
    public float sideInset;

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Drawable maiDrawable = this.getDrawable();
        if (!(maiDrawable instanceof BitmapDrawable) || cutHeight == 0f) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = ((BitmapDrawable) maiDrawable).getPaint();
        Rect drawableRect = maiDrawable.getBounds();
        Intrinsics.checkExpressionValueIsNotNull(drawableRect, "maiDrawable.getBounds()");
        drawableBounds.set(drawableRect);

        // The offscreen layer keeps SRC_IN from mixing with what is already on the canvas;
        // restoreToCount composites the layer back.
        int saveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, 31);

        this.getImageMatrix().mapRect(drawableBounds);
        Intrinsics.checkExpressionValueIsNotNull(paint, "paint");
        paint.setAntiAlias(true);
        // Clears the new layer to transparent, so only the path is opaque before the bitmap is
        // masked.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-16777216);
        // 绘制底层
        float width = getWidth();
        // This local is the arc's left x, not the field, so the arc spans width/2 plus or minus
        // the field's value.
        final float sideInset = width / 2 - this.sideInset;
        clipPath.reset();
        clipPath.moveTo(0, 0);
        clipPath.lineTo((float) width, 0);
        clipPath.lineTo((float) width, this.drawableBounds.height() - cutHeight);
        // Example: width 360, mapped height 300, cutHeight 45, arcRadiusY 28 and sideInset 28 put
        // the edge at y 255 and the arc box at x 152–208, y 227–283.
        arcRect.set(sideInset, this.drawableBounds.height() - this.cutHeight - arcRadiusY,
                width - sideInset, this.drawableBounds.height() - this.cutHeight + arcRadiusY);
        // Sweeping 180° clockwise from 0° traces the lower half of the box from right to left, so
        // the tab bulges down to y 283. Because forceMoveTo is false, a line first joins the
        // right-edge point to the arc's start.
        clipPath.arcTo(arcRect, 0f, 180f, false);
        clipPath.lineTo(0f, this.drawableBounds.height() - this.cutHeight);
        // Filling closes the path back to (0,0), which makes the opaque mask.
        canvas.drawPath(clipPath, paint);

        Xfermode originalMode = paint.getXfermode();
        // The bitmap drawable's own paint draws both the mask and the image, so this xfermode
        // applies to the bitmap draw in super.onDraw and is restored right after.
        paint.setXfermode(this.srcInXfermode);
        super.onDraw(canvas);
        paint.setXfermode(originalMode);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Gives the image height left below the tab's lowest point, truncated to int; for example, 45
     * - 28 gives 17.
     */
    public final int getOffsetH() {
        return (int) (cutHeight - arcRadiusY);
    }

    /**
     * A value of 0 turns the clipping off in onDraw.
     */
    public final void setCutHeight(float cutHeight) {
        this.cutHeight = cutHeight;
        this.invalidate();
    }

    public RoundedBottomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");


        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.RoundedBottomImageView);
        Intrinsics.checkExpressionValueIsNotNull(a, "context.obtainStyledAttr…e.RoundedBottomImageView)");
        // The defaults are 45dp, 28dp and 28dp, converted with DensityUtil.dp2px.
        this.cutHeight = a.getDimension(0, DensityUtil.dp2px(45.0F));
        this.arcRadiusY = a.getDimension(2, DensityUtil.dp2px(28.0F));
        this.sideInset = a.getDimension(1, DensityUtil.dp2px(28.0F));
        a.recycle();
    }

    public RoundedBottomImageView(Context context) {
        this(context, (AttributeSet)null);
    }

    public RoundedBottomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
