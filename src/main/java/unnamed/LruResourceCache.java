/*
 * Keeps resources in an LRU cache where each entry counts by the resource's own size. It shrinks
 * on system memory-pressure callbacks and reports each evicted resource to a listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An LRU in memory cache for resources.
 */
public class LruResourceCache extends LruCache<Key, Resource<?>> implements MemoryCache {
    public MemoryCache.ResourceRemovedListener resourceRemovedListener;

    public LruResourceCache(long size) {
        super(size);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            // Background level or any higher level empties the whole cache.
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // UI hidden or running critical halves the cache: a 100 MB maximum is trimmed to 50
            // MB. Lower levels, such as TRIM_MEMORY_RUNNING_LOW, leave the cache unchanged.
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void onItemEvicted(@NonNull Key key, @Nullable Resource<?> item) {
        // Nothing is reported before a listener has been set, and null items are never reported.
        MemoryCache.ResourceRemovedListener listener = resourceRemovedListener;
        if (listener != null && item != null) {
            listener.onResourceRemoved(item);
        }
    }

    @Override
    public void setResourceRemovedListener(@NonNull MemoryCache.ResourceRemovedListener listener) {
        this.resourceRemovedListener = listener;
    }

    @Override
    public int getItemSize(@Nullable Resource<?> item) {
        // A null item is sized by the base class's default rule instead of by a resource size.
        if (item == null) {
            return super.getItemSize(null);
        } else {
            return item.getSize();
        }
    }
}
