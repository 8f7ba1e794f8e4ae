/*
 * Draws a horizontal progress bar: a background line and a round-capped progress line from the
 * left edge to a point proportional to progress/max. Progress can be set at once with setProgress
 * or setProgressAndMax, or animated over one second with setProgressWithAnimation or
 * setMaxAndAnimate. The animator is kept in a field so that a new animation, or detaching from the
 * window, cancels the running one.
 */
package com.ralrelio.zzfamily.view.memory;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StyleableResources;
import unnamed.TrackingHelper;

public final class MemoryStudyProgressBar extends View {
    public int progressColor = -65536;
    public int backgroundColor = -1;
    /**
     * Holds the current animation. It is replaced on each animated call and cancelled on detach.
     */
    public ValueAnimator animator;
    public Paint paint = new Paint();
    public float progress;
    public float maxProgress = 5.0F;

    public final void setProgressAndMax(int progress, int max) {
        this.progress = (float)progress;
        this.maxProgress = (float)max;
        this.invalidate();
    }

    public final void readAttributes(AttributeSet attrs) {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableResources.MemoryStudyProgressBar);
        Intrinsics.checkExpressionValueIsNotNull(a, "context.obtainStyledAttr…e.MemoryStudyProgressBar)");
        this.progressColor = a.getColor(2, -65536);
        this.backgroundColor = a.getColor(1, -1);
        this.progress = a.getFloat(3, 0.0F);
        // The attribute default for max is 2 while the field starts at 5. Every constructor runs
        // this method, so 2 is the effective default.
        this.maxProgress = a.getFloat(0, 2.0F);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        // Example: progress 2, max 5 and width 200 give a progressX of 80.
        float progressX = this.progress / this.maxProgress * (float)this.getWidth();
        // The stroke width equals the view height, so a line drawn along the vertical middle fills
        // the view top to bottom.
        this.paint.setStrokeWidth((float)this.getHeight());
        this.paint.setColor(this.backgroundColor);
        if (canvas != null) {
            // The background is drawn only from progressX to the right edge, and the progress line
            // is drawn after it.
            canvas.drawLine(progressX, (float)this.getHeight() / (float)2, (float)this.getWidth(), (float)this.getHeight() / (float)2, this.paint);
        }

        // Round caps extend half the height past each end of the progress line. This rounds its
        // left end and makes its right end overlap the background.
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setColor(this.progressColor);
        // Skipped at zero because a zero-length round-capped line would still draw a dot as tall
        // as the bar at the left edge.
        if (progressX != 0.0F) {
            if (canvas != null) {
                canvas.drawLine(0.0F, (float)this.getHeight() / (float)2, progressX, (float)this.getHeight() / (float)2, this.paint);
            }
        }

    }

    public final void setProgress(int progress) {
        this.progress = (float)progress;
        this.invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }

    }

    public final void setProgressWithAnimation(int progress) {
        // Starts from the current value, which may be mid-animation, so a new call continues from
        // where the bar is drawn. Example: going from 1 to 4 gives a delta of 3, and at fraction
        // 0.5 the progress is 2.5.
        final float startValue = this.progress;
        final float delta = (float)progress - startValue;
        TrackingHelper.track();
        if (this.animator != null) {
            this.animator.cancel();
        }
        // Animates a fraction from 0 to 1 and maps it onto start + delta in the listener, rather
        // than animating the progress value directly.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        this.animator = valueAnimator;
        if (valueAnimator != null) {
            valueAnimator.setDuration(1000L);
            valueAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new ValueAnimator.AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator it) {
                    MemoryStudyProgressBar.this.progress = startValue + delta * it.getAnimatedFraction();
                    MemoryStudyProgressBar.this.invalidate();
                }
            }));
            valueAnimator.start();
        }

    }

    /**
     * The max changes immediately, so the bar jumps to the new ratio before the progress animation
     * starts.
     */
    public final void setMaxAndAnimate(int progress, int max) {
        this.maxProgress = (float)max;
        this.setProgressWithAnimation(progress);
    }

    public MemoryStudyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(attrs);
    }

    public MemoryStudyProgressBar(Context context) {
        this(context, (AttributeSet)null);
    }

    public MemoryStudyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
