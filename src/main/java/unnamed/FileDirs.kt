package unnamed

import android.content.Context
import java.io.File

/** The app's own directories. */
object FileDirs {

    /** Where the pictures of a shared page are written before they are uploaded; made when missing. */
    fun getShareImageDir(context: Context): File {
        val dir = File(context.cacheDir, "share_image")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
