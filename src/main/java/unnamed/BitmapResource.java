/*
 * Wraps a non-null Bitmap as a Glide Resource bound to a BitmapPool. Callers build it through
 * obtain or the constructor, read it with get, and size it with getSize. When the resource is
 * done, recycle returns the bitmap to the pool, and initialize calls prepareToDraw on it ahead of
 * drawing.
 */
package unnamed;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapResource implements Resource<Bitmap>, Initializable {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;


    @Override
    @NonNull
    public Bitmap get() {
        return bitmap;
    }

    @Nullable
    public static BitmapResource obtain(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        // A null bitmap yields a null resource instead of tripping the constructor's null check,
        // so an optional decode result can be passed straight through.
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }

    public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        this.bitmap = Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmapPool = Preconditions.checkNotNull(bitmapPool, "BitmapPool must not be null");
    }

    @Override
    @NonNull
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public int getSize() {
        // Reports the bitmap's pixel byte count through Glide's Util.
        return Util.getBitmapByteSize(this.bitmap);
    }

    @Override
    public void recycle() {
        // Gives the bitmap to the pool for reuse instead of recycling it directly.
        this.bitmapPool.put(this.bitmap);
    }

    @Override
    public void initialize() {
        this.bitmap.prepareToDraw();
    }
}
