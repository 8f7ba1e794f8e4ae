/*
 * Draws a progress arc along part of an oval that fills the view, with an optional label centered
 * in a band at the bottom. Values come from XML attributes in the constructor, or from
 * setMaxAndProgress and setProgressText, each of which triggers a redraw. onDraw paints, in order,
 * a wider track arc over the whole sweep, the unfilled part, the filled part at the end of the
 * sweep, an optional square-ended overlay, and the text. One Paint object is reconfigured for each
 * layer.
 */
package com.ralrelio.zzfamily.view.memory;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;

import unnamed.DensityUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StyleableResources;

public final class MemoryProgressBar extends View {
    /**
     * Reused across draw passes. onDraw resets its cap and stroke style at the start of each pass,
     * because the text step switches it to fill.
     */
    public Paint paint = new Paint();
    public RectF arcRect = new RectF();
    public boolean showText = true;
    public int maxProgress = 10;
    public int progress;
    public int trackColor = -1;
    public float strokeWidth;
    public float strokeGap;
    public int unfilledColor = 9809142;
    public int progressColor = 16700728;
    public String progressText;
    public int textColor = -1;
    /**
     * Angles are in degrees, measured clockwise from the 3 o'clock direction as Canvas.drawArc
     * uses them. The defaults cover 30° to 150°, the lower part of the oval.
     */
    public float sweepAngle = 120.0F;
    public float startAngle = 30.0F;
    public boolean roundCap = true;

    /**
     * Clears any custom label, so the text falls back to "progress/max" with the new numbers.
     */
    public final void setMaxAndProgress(int max, int progress) {
        this.maxProgress = max;
        this.progress = progress;
        this.progressText = (String)null;
        this.invalidate();
    }

    /**
     * Reads every attribute from one TypedArray and recycles it at the end. Dimension defaults of
     * 12dp and 2dp are converted by DensityUtil.dp2px, and the color defaults get a full alpha
     * byte OR-ed in. A missing label attribute leaves progressText null, so the counts are shown.
     */
    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableResources.MemoryProgressBar);
        Intrinsics.checkExpressionValueIsNotNull(a, "context.obtainStyledAttr…leable.MemoryProgressBar)");
        this.showText = a.getBoolean(12, true);
        this.maxProgress = a.getInt(1, 10);
        this.progress = a.getInt(3, 0);
        this.strokeWidth = a.getDimension(10, DensityUtil.dp2px(12.0F));
        this.strokeGap = a.getDimension(4, DensityUtil.dp2px(2.0F));
        this.trackColor = a.getColor(2, -1);
        this.unfilledColor = a.getColor(5, 0xFF000000 | 9809142);
        this.progressColor = a.getColor(6, 0xFF000000 | 16700728);
        a.getDimension(9, DensityUtil.dp2px(12.0F));
        this.textColor = a.getColor(8, -1);
        this.progressText = a.getString(7);
        this.startAngle = a.getFloat(13, 30.0F);
        this.sweepAngle = a.getFloat(0, 120.0F);
        this.roundCap = a.getBoolean(11, true);
        a.recycle();
    }

    @Override
    @RequiresApi(21)
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.arcRect.left = 0.0F;
        this.arcRect.top = 0.0F;
        this.arcRect.right = (float)this.getWidth();
        // The bottom is raised by half the widest stroke, so that stroke, which is centered on the
        // oval's edge, stays inside the view at the bottom.
        this.arcRect.bottom = (float)this.getHeight() - (this.strokeWidth + this.strokeGap * (float)2) / (float)2;
        // Example: progress 3, max 10 and sweep 120 give a progressAngle of 36 and an
        // unfilledAngle of 84.
        float progressAngle = (float)this.progress / (float)this.maxProgress * this.sweepAngle;
        float unfilledAngle = this.sweepAngle - progressAngle;
        this.paint.setColor(this.trackColor);
        this.paint.setStrokeWidth(this.strokeWidth + this.strokeGap * (float)2);
        if (canvas != null) {
            // The track stroke is strokeWidth plus a gap on each side, so it shows as a border
            // around the two narrower arcs drawn over it.
            canvas.drawArc(this.arcRect, this.startAngle, this.sweepAngle, false, this.paint);
        }

        this.paint.setColor(this.unfilledColor);
        this.paint.setStrokeWidth(this.strokeWidth);
        if (canvas != null) {
            canvas.drawArc(this.arcRect, this.startAngle, unfilledAngle, false, this.paint);
        }

        this.paint.setColor(this.progressColor);
        if (canvas != null) {
            // The filled part starts where the unfilled part ends. In the example with the default
            // start of 30°, it covers 114° to 150°.
            canvas.drawArc(this.arcRect, this.startAngle + unfilledAngle, progressAngle, false, this.paint);
        }

        // Without round caps, the unfilled arc is repainted on top with butt caps. This covers the
        // rounded end of the progress arc that overlaps it, so the boundary between the two parts
        // is straight.
        if (!this.roundCap) {
            this.paint.setColor(this.unfilledColor);
            this.paint.setStrokeCap(Paint.Cap.BUTT);
            if (canvas != null) {
                canvas.drawArc(this.arcRect, this.startAngle, unfilledAngle, false, this.paint);
            }
        }

        if (this.showText) {
            this.paint.setStrokeWidth(DensityUtil.dp2px(1.0F));
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.textColor);
            // The text size equals the arc's stroke width.
            this.paint.setTextSize(this.strokeWidth);
            String text = this.progressText;
            if (text == null) {
                // For example, progress 3 with max 10 shows "3/10".
                text = this.progress + "/" + this.maxProgress;
            }

            float textWidth = this.paint.measureText(text);
            float topUnFilledPart = this.strokeWidth + this.strokeGap * (float)2;
            Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
            // 文字在底部描边区域内垂直居中
            float baseLineY = (float)this.getHeight() - ((topUnFilledPart - (fontMetrics.descent - fontMetrics.ascent)) / (float)2 + fontMetrics.descent);
            if (canvas != null) {
                // Centers the text horizontally by shifting it left by half its measured width.
                canvas.drawText(text, (float)this.getWidth() / (float)2 - textWidth / (float)2, baseLineY, this.paint);
            }
        }

    }

    /**
     * Overrides the "progress/max" label until the next setMaxAndProgress call.
     */
    public final void setProgressText(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.progressText = text;
        this.invalidate();
    }

    public MemoryProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so attributes are read on every creation path. Null
        // attrs yield the defaults.
        this.readAttributes(attrs);
    }

    public MemoryProgressBar(Context context) {
        this(context, (AttributeSet)null);
    }

    public MemoryProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
