/*
 * Draws the image clipped to a shape that keeps everything above a horizontal cut line plus a
 * downward half-ellipse centred under it, so the bottom cutHeight pixels are removed except for
 * that bulge. The constructor reads cutHeight and the two oval radii from XML, with dp defaults.
 * onDraw builds the outline into clipPath, fills it opaque into an offscreen layer, then lets the
 * normal ImageView draw run with an SRC_IN transfer mode so the bitmap only lands on the filled
 * area. The reused RectF and Path fields avoid allocating per frame. Non-bitmap drawables or a
 * cutHeight of 0 are drawn unclipped.
 */
package com.ralrelio.xiaodupi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.DensityUtil;
import unnamed.StyleableIds;

/**
 * Description:底部按cutHeight裁掉，中间保留一个半椭圆的ImageView
 */
public final class RoundedBottomImageView extends AppCompatImageView {

    /**
     * Drawable bounds mapped through the image matrix; only its height is used, to place the cut
     * line.
     */
    public RectF imageRect = new RectF();
    /**
     * Bounding box of the ellipse whose lower half forms the bulge below the cut line.
     */
    public RectF arcRect = new RectF();
    /**
     * Pixels removed from the bottom of the mapped image height; 0 turns clipping off entirely.
     */
    public float cutHeight;
    /**
     * Vertical radius of the ellipse, i.e. how far the bulge reaches below the cut line.
     */
    public float ovalShortRadius;
    /**
     * Horizontal radius of the ellipse, measured out from the view's horizontal centre.
     */
    public float ovalLongRadius;
    public Path clipPath = new Path();
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public RoundedBottomImageView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta =
                context.obtainStyledAttributes(attrs, StyleableIds.RoundedBottomImageView);
        // Defaults: 45dp cut and 28dp for both radii, which makes the bulge a half-circle unless
        // the radii are overridden.
        cutHeight =
                ta.getDimension(StyleableIds.RoundedBottomImageView_cut_height, DensityUtil.dpToPx(45f));
        ovalShortRadius =
                ta.getDimension(StyleableIds.RoundedBottomImageView_oval_short_r, DensityUtil.dpToPx(28f));
        ovalLongRadius =
                ta.getDimension(StyleableIds.RoundedBottomImageView_oval_long_r, DensityUtil.dpToPx(28f));
        // Styled attributes must be recycled once read; the values are already copied into the
        // fields.
        ta.recycle();
    }

    public RoundedBottomImageView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedBottomImageView(@NotNull Context context) {
        this(context, null);
    }


    /**
     * invalidate() schedules onDraw so the new cut line is applied on the next frame.
     */
    public final void setCutHeight(float newCutHeight) {
        cutHeight = newCutHeight;
        invalidate();
    }

    /**
     * Distance from the image bottom to the lowest point of the bulge. With the 45dp cut and 28dp
     * radius this is 17dp; the cast truncates toward zero and can go negative if the radius
     * exceeds the cut.
     */
    public final int getOffsetH() {
        return (int)(cutHeight - ovalShortRadius);
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Drawable drawable = getDrawable();
        // The clipping relies on the BitmapDrawable's own Paint, so other drawable types take the
        // plain draw in the else branch.
        if (drawable instanceof BitmapDrawable && (cutHeight != 0f)) {
            Paint paint = ((BitmapDrawable)drawable).getPaint();
            Rect rect = drawable.getBounds();
            imageRect.set(rect);
            //离屏缓冲
            int layerCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            Matrix matrix = getImageMatrix();
            matrix.mapRect(imageRect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            float w = getWidth();
            float halfW = w / 2;
            // Left edge of the ellipse. For a 200px-wide view and a 28px long radius, halfW is 100
            // and the arc spans x 72 to 128.
            float ovalL = halfW - ovalLongRadius;

            //画一个底部中间带半椭圆弧线的矩形path
            clipPath.reset();
            clipPath.moveTo(0f, 0f);
            clipPath.lineTo(w, 0f);
            clipPath.lineTo(w, imageRect.height() - cutHeight);
            // For a 300px mapped height, 45px cut and 28px short radius, the cut line sits at y
            // 255 and the box spans y 227 to 283, so the bulge bottoms out at 283.
            arcRect.set(ovalL, imageRect.height() - cutHeight - ovalShortRadius, w - ovalL, imageRect.height() - cutHeight
                    + ovalShortRadius);
            // Sweeping +180° from 0° runs clockwise in y-down coordinates, from the ellipse's
            // right end through its bottom to its left end; forceMoveTo false joins it to the edge
            // with a straight line.
            clipPath.arcTo(arcRect, 0f, 180f, false);
            // Back to the left edge; filling the path implicitly closes it up to the origin.
            clipPath.lineTo(0f, imageRect.height() - cutHeight);

            // Any opaque colour works here; only the alpha of the filled area matters to SRC_IN.
            paint.setColor(0xFF000000);
            canvas.drawPath(clipPath, paint);

            //图片只绘制在path区域内
            Xfermode xf = paint.getXfermode();
            paint.setXfermode(xfermode);
            // The superclass draws the bitmap through this same paint, so it is composited with
            // SRC_IN against the filled path.
            super.onDraw(canvas);
            paint.setXfermode(xf);
            // Restoring the layer composites the clipped result onto the real canvas.
            canvas.restoreToCount(layerCount);
        } else {
            super.onDraw(canvas);
        }
    }
}
