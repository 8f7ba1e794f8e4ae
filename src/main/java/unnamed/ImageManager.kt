package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import java.io.File

/**
 * Downloads images into the image cache: with(context).load(url).submit(w, h).get() gives the
 * cached file.
 */
object ImageManager {
    @JvmStatic
    fun with(context: Context): RequestBuilder<File> = Glide.with(context).downloadOnly()
}
