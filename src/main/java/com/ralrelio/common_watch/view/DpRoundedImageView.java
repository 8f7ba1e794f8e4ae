/*
 * An image view that clips BitmapDrawable content to a circle, a rounded rectangle with one
 * radius, or a rectangle with per-corner radii. onDraw opens an offscreen layer and paints an
 * opaque mask shape with the bitmap's own paint. It then draws the image with SRC_IN, so only
 * pixels inside the mask remain. Any other drawable type is drawn unclipped. The layer bounds and
 * circle radius come from onSizeChanged, so the clipping depends on that having run.
 */
package com.ralrelio.common_watch.view;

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

import unnamed.StyleableRes;

public class DpRoundedImageView extends AppCompatImageView {
    /**
     * SRC_IN keeps image pixels only where the mask was painted beforehand.
     */
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public RectF drawRect = new RectF();
    public float cornerRadius;
    public int circleRadius;
    public boolean isCircle;
    /**
     * When true, cornerRadius applies to all four corners. When false, the per-corner cornerRadii
     * array is used instead.
     */
    public boolean isAllRound = true;
    public int viewWidth, viewHeight;
    public Path clipPath = new Path();
    /**
     * Holds x and y radius pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. That is why bottom-right fills slots 4 and 5 and bottom-left
     * fills slots 6 and 7.
     */
    public float[] cornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    /**
     * Reads no attributes, so the view starts in all-round mode with radius 0, which draws square
     * corners.
     */
    public DpRoundedImageView(Context context) {
        super(context);
    }

    public DpRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.DpRoundedImageView, 0, 0);
        if (a != null) {
            int indexCount = a.getIndexCount();
            // Iterating getIndex visits only the attributes actually set, so unset ones keep their
            // field defaults.
            for (int i = 0; i < indexCount; i++) {
                int attribute = a.getIndex(i);
                if (attribute == StyleableRes.DpRoundedImageView_dp_riv_corner_radius) {
                    cornerRadius = a.getDimension(attribute, 0);
                } else if (attribute == StyleableRes.DpRoundedImageView_dp_riv_is_circle) {
                    isCircle = a.getBoolean(attribute, isCircle);
                } else if (attribute == StyleableRes.DpRoundedImageView_dp_riv_is_all_round) {
                    isAllRound =
                            a.getBoolean(attribute, true);
                } else if (attribute == StyleableRes.DpRoundedImageView_dp_riv_top_left_radius) {
                    topLeftRadius = a.getDimension(attribute, 0);
                    cornerRadii[0] = topLeftRadius;
                    cornerRadii[1] = topLeftRadius;
                } else if (attribute == StyleableRes.DpRoundedImageView_dp_riv_top_right_radius) {
                    topRightRadius = a.getDimension(attribute, 0);
                    cornerRadii[2] = topRightRadius;
                    cornerRadii[3] = topRightRadius;
                } else if (attribute == StyleableRes.DpRoundedImageView_dp_riv_bottom_left_radius) {
                    bottomLeftRadius = a.getDimension(attribute, 0);
                    cornerRadii[6] = bottomLeftRadius;
                    cornerRadii[7] = bottomLeftRadius;
                } else if (attribute == StyleableRes.DpRoundedImageView_dp_riv_bottom_right_radius) {
                    bottomRightRadius = a.getDimension(attribute, 0);
                    cornerRadii[4] = bottomRightRadius;
                    cornerRadii[5] = bottomRightRadius;
                }
            }
            a.recycle();
        }
    }

    /**
     * Shrinks the rectangle by one pixel on each side, so the rectangle (0,0,100,100) becomes
     * (1,1,99,99).
     */
    public void insetRect(RectF rectF) {
        // 四边各向内收缩 1 像素
        rectF.top += 1;
        rectF.left += 1;
        rectF.right -= 1;
        rectF.bottom -= 1;
    }

    @Override
    public void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Paint paint = ((BitmapDrawable) drawable).getPaint();
            final Rect rect = drawable.getBounds();
            // The bounds are in drawable coordinates. Mapping them through the image matrix makes
            // the mask follow the displayed image rather than the whole view.
            drawRect.set(rect);
            // Without a separate layer, SRC_IN would composite against whatever already lies
            // beneath the view instead of against the mask alone.
            int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
            getImageMatrix().mapRect(drawRect);
            insetRect(drawRect);
            paint.setAntiAlias(true);

            canvas.drawARGB(0, 0, 0, 0);
            // Only the mask's alpha matters to SRC_IN, so opaque black serves as the mask colour.
            paint.setColor(0xff000000);

            if (isCircle) {
                // The circle is centred on the view rather than on the image rectangle, and its
                // radius is half the smaller view side.
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, circleRadius, paint);
            } else {
                if (isAllRound) {
                    canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
                } else {
                    clipPath.reset();
                    clipPath.addRoundRect(
                            drawRect,
                            cornerRadii,
                            Path.Direction.CW);
                    canvas.drawPath(clipPath, paint);
                }
            }

            // This paint belongs to the BitmapDrawable, which super.onDraw reuses. The previous
            // transfer mode is therefore restored afterwards so other draws of the drawable are
            // not clipped.
            Xfermode xfermode = paint.getXfermode();
            paint.setXfermode(this.xfermode);
            super.onDraw(canvas);
            paint.setXfermode(xfermode);

            // Restoring the layer composites the masked image back onto the canvas.
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        circleRadius = Math.min(viewWidth, viewHeight) / 2;
    }

    /**
     * Affects only all-round mode. postInvalidate makes this callable from any thread.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        postInvalidate();
    }
}
