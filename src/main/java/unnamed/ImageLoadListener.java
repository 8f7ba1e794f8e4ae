package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Hears how an {@link ImageRequest} goes: started, image ready (with the URL or model it came
 * from), failed, or cleared when its target is released.
 */
public interface ImageLoadListener {

    default void onLoadStarted() {
    }

    void onResourceReady(Drawable resource, String url);

    default void onLoadFailed() {
    }

    default void onLoadCleared() {
    }
}
