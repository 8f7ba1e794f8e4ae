/*
 * Clips a ConstraintLayout's children to a rounded rectangle inside its padding, rounding or
 * squaring each corner according to a bit mask. During construction, init reads the radius and the
 * mask from XML attributes. onSizeChanged sets the padded bounds and rebuilds the clip path, and
 * setCorners rebuilds it whenever the mask changes. dispatchDraw applies that path around child
 * drawing.
 */
package com.ralrelio.xiaodupi.view.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Styleables;

public final class RoundConstraintLayout extends ConstraintLayout {
    public int radiusPx;
    public float radius;
    public Path clipPath = new Path();
    public final RectF bounds = new RectF();
    /**
     * This default is read again from attributes in init, with the same fallback. 119 passes every
     * mask that updateClipPath tests, so all corners start rounded.
     */
    public int corners = 119;
    public float[] cornerRadii = new float[0];

    static {
        new Companion(null);
    }

    public final float radiusForCorner(int corner) {
        // Returns the radius only when every bit of corner is set in corners. For example, 119 &
        // 80 = 80, so that pair is rounded; any missing bit gives 0.
        return (this.corners & corner) == corner ? this.radius : 0.0F;
    }

    public final void updateClipPath() {
        // These are eight values, an x and a y radius for each corner, in the form addRoundRect
        // expects; each pair shares one mask.
        this.cornerRadii = new float[]{this.radiusForCorner(48), this.radiusForCorner(48), this.radiusForCorner(80), this.radiusForCorner(80), this.radiusForCorner(5), this.radiusForCorner(5), this.radiusForCorner(3), this.radiusForCorner(3)};
        this.clipPath = new Path();
        this.clipPath.addRoundRect(this.bounds, this.cornerRadii, Path.Direction.CW);
        this.clipPath.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Saving before the clip and restoring after super limits the clip to the children and
        // keeps it off later drawing on the same canvas.
        Integer saveCount = canvas != null ? canvas.save() : null;
        if (canvas != null) {
            canvas.clipPath(this.clipPath);
        }

        super.dispatchDraw(canvas);
        if (saveCount != null) {
            canvas.restoreToCount(saveCount.intValue());
        }

    }

    public final void init(AttributeSet attrs) {
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, Styleables.RoundConstraintLayout);
        Intrinsics.checkExpressionValueIsNotNull(array, "context.obtainStyledAttr…le.RoundConstraintLayout)");
        // The dimension is truncated to whole pixels before it becomes the float radius.
        int dimension = (int) array.getDimension(Styleables.RoundConstraintLayout_radius, 0.0F);
        this.radiusPx = dimension;
        this.corners = array.getInt(Styleables.RoundConstraintLayout_RCCorners, 119);
        float radiusValue = (float)this.radiusPx;
        this.radius = radiusValue;
        array.recycle();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds.left = (float)this.getPaddingLeft();
        this.bounds.top = (float)this.getPaddingTop();
        // Padding is subtracted from the new width and height, so the clip follows the padded
        // content area.
        this.bounds.right = (float)(w - this.getPaddingRight());
        this.bounds.bottom = (float)(h - this.getPaddingBottom());
        this.updateClipPath();
    }

    public final void setCorners(int corners) {
        if (corners != this.corners) {
            this.corners = corners;
            this.updateClipPath();
            // A redraw is needed because dispatchDraw is the only place that reads the path; an
            // unchanged mask skips both the rebuild and the redraw.
            this.postInvalidate();
        }

    }

    public RoundConstraintLayout(Context context) {
        this(context, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.init(attrs);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
