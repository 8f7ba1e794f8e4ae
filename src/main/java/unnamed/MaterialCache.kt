package unnamed

import android.graphics.Bitmap
import android.util.LruCache

/**
 * The design studio's decoded material pictures, keyed by file path, kept up to [maxBytes] bytes;
 * the least recently used go first.
 */
class MaterialCache(maxBytes: Int) : LruCache<String, Bitmap>(maxOf(maxBytes, 1)) {

    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}
