/*
 * Builds a stretchable nine-patch drawable from a plain bitmap at run time. The setters record the
 * bitmap, the stretch fractions and the padding. build turns the fractions into pixel divisions,
 * writes them with the padding into a nine-patch chunk, and wraps the result so that it reports
 * the same padding.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds a stretchable (nine-patch) drawable from a plain bitmap: only the band between the given
 * fractions of its width and height stretches (by default the band at the middle), with the given
 * content padding.
 */
public final class ShapeDrawableBuilder {
    private final Resources resources;
    private Bitmap bitmap;
    /**
     * Fractions of the bitmap's width and height; the defaults pick a narrow band at the middle of
     * each axis.
     */
    private float stretchLeft = 0.49f;
    private float stretchRight = 0.5f;
    private float stretchTop = 0.49f;
    private float stretchBottom = 0.5f;
    private final Rect padding = new Rect();

    public ShapeDrawableBuilder(Resources resources) {
        this.resources = resources;
    }

    public ShapeDrawableBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public ShapeDrawableBuilder setHorizontalStretch(float start, float end) {
        stretchLeft = start;
        stretchRight = end;
        return this;
    }

    public ShapeDrawableBuilder setVerticalStretch(float start, float end) {
        stretchTop = start;
        stretchBottom = end;
        return this;
    }

    public ShapeDrawableBuilder setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        return this;
    }

    /**
     * setBitmap must be called first, since build reads the bitmap's size straight away.
     */
    public Drawable build() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The max keeps the stretch band at least one pixel wide: with width 40 and both fractions
        // 0.5, the divisions are 20 and max(20, 21) = 21.
        int[] xDivs = {(int) (width * stretchLeft), Math.max((int) (width * stretchRight), (int) (width * stretchLeft) + 1)};
        int[] yDivs = {(int) (height * stretchTop), Math.max((int) (height * stretchBottom), (int) (height * stretchTop) + 1)};
        // The padding goes into the chunk and is also reported by the wrapper, so both views of
        // the drawable agree.
        NinePatchDrawable ninePatch = new NinePatchDrawable(resources,
                new NinePatch(bitmap, chunk(xDivs, yDivs), null));
        return new PaddedDrawable(ninePatch, padding);
    }

    /** The serialized nine-patch chunk (Res_png_9patch) with two x and two y divisions. */
    private byte[] chunk(int[] xDivs, int[] yDivs) {
        // Two divisions on each axis cut the bitmap into three by three regions, with one color
        // entry for each.
        int colors = 9;
        // The header is the four single bytes and seven ints written below, 32 bytes in all,
        // followed by one int per division and one per region.
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + colors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        // The x divisions come first, then the y divisions, matching the counts written into the
        // header.
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(1); // NO_COLOR: the region is drawn from the bitmap
        }
        return buffer.array();
    }

    /** The nine-patch with the content padding set here. */
    private static final class PaddedDrawable extends DrawableWrapper {
        private final Rect padding;

        PaddedDrawable(Drawable drawable, Rect padding) {
            super(drawable);
            // The padding is copied, so a later setPadding on the builder does not change a
            // drawable that was already built.
            this.padding = new Rect(padding);
        }

        @Override
        public boolean getPadding(Rect out) {
            // Returning true tells callers that this drawable has padding to apply.
            out.set(padding);
            return true;
        }
    }
}
