package unnamed;

import android.graphics.Bitmap;

/**
 * Hears how a {@link BitmapRequest} goes: started, bitmap ready (with the URL or model it came
 * from), failed, or cleared when its target is released.
 */
public interface BitmapLoadListener {

    default void onLoadStarted() {
    }

    void onResourceReady(Bitmap resource, String url);

    default void onLoadFailed() {
    }

    default void onLoadCleared() {
    }
}
