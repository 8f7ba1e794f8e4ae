/*
 * Keeps the target, colour, alpha, shape and paddings in fields, and each setter except the
 * single-side padding ones calls invalidate. On each draw, dispatchDraw paints the whole view in
 * the fill and then erases the padded target with a CLEAR paint. Children are drawn last, so they
 * sit above both the fill and the hole. Every child is sized and laid out to fill the whole view.
 */
package com.ralrelio.common_watch.view.guideView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewGroup;

/**
 * The dimmed layer of a guide: it covers the screen in the filling colour and leaves the target
 * (a rectangle with rounded corners, or a circle) clear, widened by the paddings. With overlay
 * target on, the target is dimmed too. Child views (the guide's texts and pictures) fill the layer.
 */
public class MaskView extends ViewGroup {

    public static final int STYLE_RECT = 0;
    public static final int STYLE_CIRCLE = 1;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();
    private boolean hasTarget;
    private int fillingColor = Color.BLACK;
    private int fillingAlpha = 150;
    private int corner;
    private int style = STYLE_RECT;
    private boolean overlayTarget;
    private int padLeft;
    private int padTop;
    private int padRight;
    private int padBottom;

    public MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
        // CLEAR erases pixels in the canvas it draws into. The software layer gives this view its
        // own bitmap, so only the fill painted just before is erased.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** The highlighted target's bounds. */
    public RectF getmTargetRect() {
        return targetRect;
    }

    public void setTargetRect(Rect rect) {
        targetRect.set(rect);
        hasTarget = true;
        invalidate();
    }

    public void setFullingColor(int color) {
        fillingColor = color;
        invalidate();
    }

    /** 0 (clear) to 255 (opaque). */
    public void setFullingAlpha(int alpha) {
        fillingAlpha = alpha;
        invalidate();
    }

    public void setHighTargetCorner(int corner) {
        this.corner = corner;
        invalidate();
    }

    /** {@link #STYLE_RECT} or {@link #STYLE_CIRCLE}. */
    public void setHighTargetGraphStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        invalidate();
    }

    /** Widens the clear target by this much on every side. */
    public void setPadding(int padding) {
        padLeft = padTop = padRight = padBottom = padding;
        invalidate();
    }

    /**
     * Unlike setPadding, these four single-side setters do not call invalidate, so a new value
     * only shows at the next redraw.
     */
    public void setPaddingLeft(int padding) {
        padLeft = padding;
    }

    public void setPaddingTop(int padding) {
        padTop = padding;
    }

    public void setPaddingRight(int padding) {
        padRight = padding;
    }

    public void setPaddingBottom(int padding) {
        padBottom = padding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given sizes are taken whatever the spec mode is, and each child is then measured
        // exactly to that full size.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        int childW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int childH = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childW, childH);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is placed at this view's origin with its full width and height.
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // setColor also sets the paint's alpha from the colour, so setAlpha must follow it.
        // Example: Color.BLACK with 150 gives a partly see-through black.
        fillPaint.setColor(fillingColor);
        fillPaint.setAlpha(fillingAlpha);
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        // If no target has been set, or overlay is on, the whole view stays dimmed.
        if (hasTarget && !overlayTarget) {
            // Example: a target of (100,200,300,260) with padding 10 becomes (90,190,310,270).
            RectF hole = new RectF(targetRect.left - padLeft, targetRect.top - padTop,
                    targetRect.right + padRight, targetRect.bottom + padBottom);
            if (style == STYLE_CIRCLE) {
                // The radius is half the larger side, so a 100×60 hole gets radius 50 and reaches
                // past its top and bottom.
                canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2f, holePaint);
            } else {
                canvas.drawRoundRect(hole, corner, corner, holePaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
