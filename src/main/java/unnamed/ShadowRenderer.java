/*
 * Paints soft shadow gradients for shape edges and corners from one base color. setShadowColor
 * derives three alphas of that color: start, middle and end. drawEdge fills a rectangle with a
 * linear fade between them, and drawCorner fills a pie slice with a radial fade. Each draws under
 * the supplied matrix inside a save/restore pair. The gradient color and stop arrays are static
 * and rewritten on every call, so all instances share them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

/**
 * 阴影渲染
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShadowRenderer {
    public final Path cornerPath = new Path();
    public Paint innerPaint = new Paint();
    @NonNull
    public final Paint shadowPaint;
    @NonNull
    public final Paint cornerPaint;
    @NonNull
    public final Paint edgePaint;
    public int startColor;

    public int middleColor;

    public int endColor;
    public static final int[] edgeColors = new int[3];
    public static final float[] edgePositions = new float[] {0.0F, 0.5F, 1.0F};
    public static final int[] cornerColors = new int[4];
    public static final float[] cornerPositions = new float[] {0.0F, 0.0F, 0.5F, 1.0F};
    public ShadowRenderer() {
        this(-16777216);
    }
    public void setShadowColor(int shadowColor) {
        // Alpha falls from 68 at the start to 20 in the middle and 0 at the end; shadowPaint keeps
        // the start color.
        startColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        middleColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        endColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        shadowPaint.setColor(startColor);
    }

    public ShadowRenderer(int shadowColor) {
        shadowPaint = new Paint();
        setShadowColor(shadowColor);
        this.innerPaint.setColor(0);
        this.cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.cornerPaint);
    }
    public void drawEdge(@NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF bounds, int offset) {
        // The bottom grows by offset and then the whole rectangle shifts up by offset, so the top
        // moves up by offset while the bottom stays put; the caller's RectF is changed.
        bounds.bottom += (float)offset;
        bounds.offset(0.0F, (float)(-offset));
        edgeColors[0] = this.endColor;
        edgeColors[1] = this.middleColor;
        edgeColors[2] = this.startColor;
        // The gradient runs from top to bottom, from the transparent end color through middle to
        // start, so the shadow is darkest at the bottom.
        this.edgePaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, edgeColors, edgePositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, this.edgePaint);
        canvas.restore();
    }

    public void drawCorner(@NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF bounds, int size, float startAngle, float sweepAngle) {
        // A negative sweep draws an inward corner: the colors run from transparent at the center
        // out to start at the rim, and no clip path is built.
        boolean drawInsideArc = sweepAngle < 0.0F;
        Path arcPath = this.cornerPath;
        if (drawInsideArc) {
            cornerColors[0] = 0;
            cornerColors[1] = this.endColor;
            cornerColors[2] = this.middleColor;
            cornerColors[3] = this.startColor;
        } else {
            arcPath.rewind();
            arcPath.moveTo(bounds.centerX(), bounds.centerY());
            arcPath.arcTo(bounds, startAngle, sweepAngle);
            arcPath.close();
            // For an outward corner the wedge is recorded at the original size first; bounds then
            // grows by size on each side so that the gradient covers the shadow ring, and the
            // caller's RectF is changed.
            bounds.inset((float)(-size), (float)(-size));
            cornerColors[0] = 0;
            cornerColors[1] = this.startColor;
            cornerColors[2] = this.middleColor;
            cornerColors[3] = this.endColor;
        }

        float radius = bounds.width() / 2.0F;
        // Returns before any shader or canvas change when the bounds have no positive width.
        if (radius <= 0.0F) {
            return;
        }
        // Fits the shadow band into the gradient: with a width of 40 and size 8, radius is 20, the
        // second stop moves to 0.6 and the third to 0.8.
        float innerRadiusRatio = 1.0F - (float)size / radius;
        cornerPositions[1] = innerRadiusRatio;
        cornerPositions[2] = innerRadiusRatio + (1.0F - innerRadiusRatio) / 2.0F;
        this.cornerPaint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, cornerColors, cornerPositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        if (!drawInsideArc) {
            // Clipping out the original wedge keeps the shadow from painting over the shape's own
            // corner.
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, innerPaint);
        }

        canvas.drawArc(bounds, startAngle, sweepAngle, true, this.cornerPaint);
        canvas.restore();
    }

    @NonNull
    public Paint getShadowPaint() {
        return this.shadowPaint;
    }
}
