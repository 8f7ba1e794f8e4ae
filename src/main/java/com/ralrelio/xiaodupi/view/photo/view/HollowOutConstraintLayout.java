/*
 * Draws a white frame with a rounded rectangular opening over a translucent white wash, behind the
 * layout's children. init reads the corner radius, a bit mask of rounded corners and four insets
 * from the attributes. onSizeChanged turns the view size and those insets into an outer and an
 * inner rectangle, and updatePath rebuilds the shared hollowPath from the two rectangles and the
 * mask. onDraw then washes the whole canvas and paints the path, whose winding leaves the inner
 * area untouched by the white paint, so the opening shows only the wash.
 */
package com.ralrelio.xiaodupi.view.photo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StyleableRes;

public final class HollowOutConstraintLayout extends ConstraintLayout {
    /**
     * When false, onDraw paints the whole canvas opaque white and shows no opening.
     */
    public boolean hollowEnabled = true;
    public float cornerRadius;
    /**
     * Eight radii, an x and y pair per corner in the order addRoundRect expects: top-left,
     * top-right, bottom-right, bottom-left; each updatePath replaces the array.
     */
    public float[] cornerRadii = new float[0];
    /**
     * Bit mask that cornerRadiusFor tests against the k*Quarter constants.
     */
    public int corners;
    public final Path hollowPath = new Path();
    /**
     * Anti-aliased paint, set to opaque white in init, used for the frame.
     */
    public Paint hollowPaint = new Paint(1);
    public RectF outerRect = new RectF();
    public RectF innerRect = new RectF();
    public float hollowPaddingTop;
    public float hollowPaddingBottom;
    public float hollowPaddingLeft;
    public float hollowPaddingRight;

    static {
        new Companion(null);
    }

    /**
     * A corner is rounded only when every bit of its constant is set in corners, and the constants
     * share bits; e.g. corners = 48 rounds only the top-left because 48 & 80 = 16, while 112
     * rounds both top corners.
     */
    private static final int kLeftTopQuarter = 48;
    private static final int kRightTopQuarter = 80;
    private static final int kRightBottomQuarter = 3;
    private static final int kLeftBottomQuarter = 5;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public HollowOutConstraintLayout(Context context) {
        this(requireContext(context), null);
    }

    public HollowOutConstraintLayout(Context context, AttributeSet attrs) {
        this(requireContext(context), attrs, 0);
    }

    public HollowOutConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(requireContext(context), attrs, defStyle);
        init(attrs);
        // ViewGroups skip onDraw by default; without this the overlay would never be painted.
        setWillNotDraw(false);
    }

    private static final Context requireContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    /**
     * Returns cornerRadius when all bits of mask are present in corners, else 0, which gives a
     * square corner.
     */
    public final float cornerRadiusFor(int mask) {
        return (corners & mask) == mask ? cornerRadius : 0.0F;
    }

    public final void updatePath() {
        // Clearing first keeps the rectangles of earlier rebuilds from piling up in the path.
        hollowPath.reset();

        // Outer rect and inner round rect wind in opposite directions, so the inner area stays hollow.
        hollowPath.addRect(outerRect, Path.Direction.CCW);

        // Example: with corners = 3 and cornerRadius 12, only the bottom-right pair is 12 and the
        // other six values are 0.
        cornerRadii = new float[]{
                cornerRadiusFor(kLeftTopQuarter),
                cornerRadiusFor(kLeftTopQuarter),
                cornerRadiusFor(kRightTopQuarter),
                cornerRadiusFor(kRightTopQuarter),
                cornerRadiusFor(kRightBottomQuarter),
                cornerRadiusFor(kRightBottomQuarter),
                cornerRadiusFor(kLeftBottomQuarter),
                cornerRadiusFor(kLeftBottomQuarter),
        };
        hollowPath.addRoundRect(innerRect, cornerRadii, Path.Direction.CW);
    }

    /**
     * Returns the live path object, so holders see every later reset and rebuild.
     */
    public final Path getMPath() {
        return hollowPath;
    }

    public final void init(AttributeSet attrs) {
        // Attributes absent from the XML default to 0, which means no rounding and no inset.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.HollowOutConstraintLayout);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026ollowOutConstraintLayout)");
        cornerRadius = typedArray.getDimension(StyleableRes.HollowOutConstraintLayout_cornerRadius, 0.0f);
        corners = typedArray.getInt(StyleableRes.HollowOutConstraintLayout_corners, 0);
        hollowPaddingTop = typedArray.getDimension(StyleableRes.HollowOutConstraintLayout_hollowPaddingTop, 0.0f);
        hollowPaddingBottom = typedArray.getDimension(StyleableRes.HollowOutConstraintLayout_hollowPaddingBottom, 0.0f);
        hollowPaddingLeft = typedArray.getDimension(StyleableRes.HollowOutConstraintLayout_hollowPaddingLeft, 0.0f);
        hollowPaddingRight = typedArray.getDimension(StyleableRes.HollowOutConstraintLayout_hollowPaddingRight, 0.0f);
        typedArray.recycle();
        // WINDING together with the opposite directions in updatePath is what leaves the inner
        // rectangle unfilled.
        hollowPath.setFillType(Path.FillType.WINDING);
        hollowPaint.setColor(Color.WHITE);
        // Both rectangles are still empty here, so the path covers nothing until onSizeChanged
        // supplies a real size.
        updatePath();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        if (hollowEnabled) {
            // The wash remains visible through the opening; the white path covers everything
            // outside it, and children are drawn afterwards, on top.
            canvas.drawColor(Color.parseColor("#40ffffff"));
            canvas.drawPath(hollowPath, hollowPaint);
        } else {
            canvas.drawColor(Color.WHITE);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 300 by 200 view with every inset 20 gives an inner rectangle from (20, 20) to
        // (280, 180).
        outerRect = new RectF(0.0f, 0.0f, w, h);
        innerRect = new RectF(hollowPaddingLeft, hollowPaddingTop, outerRect.width() - hollowPaddingRight, outerRect.height() - hollowPaddingBottom);
        updatePath();
    }

    public final void setHollowEnable(boolean enable) {
        // Only stores the flag; the change appears at the next draw.
        hollowEnabled = enable;
    }

    public final void setCorners(int mask) {
        // An unchanged mask skips both the rebuild and the redraw; postInvalidate lets this be
        // called from any thread.
        if (mask == corners) {
            return;
        }
        corners = mask;
        updatePath();
        postInvalidate();
    }
}
