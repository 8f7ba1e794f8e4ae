package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * A castle picture as a bitmap: the one the app keeps in its cache file ([cachePath], written when
 * the castle was last edited or dressed) when there is one, else the one at [url]; [onLoaded] gets
 * it on the main thread. Nothing comes when neither gives a picture.
 */
object BitmapLoader {

    fun loadBitmap(context: Context, url: String?, cachePath: String, onLoaded: (Bitmap) -> Unit) {
        val cached = File(cachePath).takeIf { it.isFile }?.let { BitmapFactory.decodeFile(it.path) }
        if (cached != null) {
            onLoaded(cached)
            return
        }
        if (url.isNullOrEmpty()) {
            return
        }
        ImageLoader.with(context).load(url).asBitmap().listen(object : BitmapLoadListener {
            override fun onResourceReady(resource: Bitmap, url: String) {
                onLoaded(resource)
            }
        }).start()
    }
}
