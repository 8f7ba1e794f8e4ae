/*
 * A GIF-capable image view clipped to a rounded rectangle. onLayout keeps rect equal to the view
 * bounds. draw paints a white rounded rectangle into one offscreen layer, then renders the normal
 * content in a second layer that is composited with SRC_IN, so only pixels over that rectangle
 * remain.
 */
package com.ralrelio.zzfamily.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

import unnamed.DensityUtil;
import unnamed.StyleableResources;

public class RoundImageView extends GifImageView {
    public final RectF rect = new RectF();
    public final Paint maskPaint;
    public final Paint backgroundPaint;
    public float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint = new Paint();
        backgroundPaint = new Paint();
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
    }

    public final void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableResources.RoundImageView, defStyle, 0);
        try {
            // Falls back to 10 dp converted by DensityUtil.dpToPx. The finally block recycles the
            // array even if reading fails.
            radius = typedArray.getDimensionPixelSize(0, DensityUtil.dpToPx(10.0F));
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The restores pair with the saves in reverse order. The first restore merges the content
        // onto the rounded shape through maskPaint's SRC_IN, and the second merges that shape onto
        // the canvas. Before the first layout rect is empty, so nothing shows.
        canvas.saveLayer(rect, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        // Uses the final size after super.onLayout, in view-local coordinates from 0,0.
        rect.set(0, 0, width, height);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
