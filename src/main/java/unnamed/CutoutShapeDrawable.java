/*
 * Draws a Material shape and then cuts a rectangular hole in it. draw renders the shape into an
 * isolated layer, paints cutBounds with a DST_OUT paint that clears the pixels beneath it, and
 * restores the layer. When the callback is a View, the View's hardware layer serves as the layer;
 * otherwise a canvas saveLayer is used, and its count is kept in saveCount for the matching
 * restore, so beginLayer and restoreLayer must run as a pair within one draw.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.shape.MaterialShapeDrawable;

public class CutoutShapeDrawable extends MaterialShapeDrawable {
    @NonNull
    public final RectF cutBounds;
    @NonNull
    public final Paint cutPaint;
    /**
     * Written by saveLayer and read only by restoreLayer; it means something only when the
     * callback is not a View.
     */
    public int saveCount;

    public CutoutShapeDrawable() {
        this((ShapeAppearanceModel)null);
    }

    public CutoutShapeDrawable(@Nullable ShapeAppearanceModel shapeModel) {
        // A null model falls back to a default ShapeAppearanceModel.
        super(shapeModel == null ? new ShapeAppearanceModel() : shapeModel);
        cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
        cutBounds = new RectF();
    }

    /**
     * True only when the cut rectangle has positive width and height; resetBounds makes it false
     * again.
     */
    public boolean hasCutBounds() {
        return !cutBounds.isEmpty();
    }

    public void resetBounds() {
        setBounds(0.0F, 0.0F, 0.0F, 0.0F);
    }

    public final void initPaint() {
        cutPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cutPaint.setColor(-1);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public final boolean isViewCallback(Callback callback) {
        return callback instanceof View;
    }

    public void setBounds(float left, float top, float right, float bottom) {
        // The invalidate is skipped when the rectangle is unchanged, so repeated identical calls
        // cause no redraws.
        if (left != cutBounds.left || top != cutBounds.top || right != cutBounds.right || bottom != cutBounds.bottom) {
            cutBounds.set(left, top, right, bottom);
            invalidateSelf();
        }

    }

    public void setBounds(@NonNull RectF bounds) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        beginLayer(canvas);
        super.draw(canvas);
        // This must follow super.draw, because DST_OUT only clears pixels that already exist,
        // which leaves a transparent hole in the shape under cutBounds.
        canvas.drawRect(cutBounds, cutPaint);
        restoreLayer(canvas);
    }

    public final void restoreLayer(@NonNull Canvas canvas) {
        // Views get no restore because beginLayer switched them to a hardware layer instead of
        // saving a canvas layer.
        if (!isViewCallback(getCallback())) {
            canvas.restoreToCount(saveCount);
        }

    }

    public final void beginLayer(@NonNull Canvas canvas) {
        Callback callback = getCallback();
        if (isViewCallback(callback)) {
            View view = (View)callback;
            // A hardware layer gives the view its own layer for DST_OUT to erase into.
            if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            saveLayer(canvas);
        }

    }

    public final void saveLayer(@NonNull Canvas canvas) {
        if (Build.VERSION.SDK_INT >= 21) {
            this.saveCount = canvas.saveLayer(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight(), (Paint)null);
        } else {
            this.saveCount = canvas.saveLayer(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight(), (Paint)null, 31);
        }

    }
}
