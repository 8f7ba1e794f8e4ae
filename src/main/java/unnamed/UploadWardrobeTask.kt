package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs the pictures of a cloth the design studio makes (name → bitmap) into one zip of PNGs
 * ("<name>.png") in the cache directory, off the main thread, and hands the zip to [onPacked] on
 * the main thread (null when it cannot be written). It may run again; [cancel] drops the run in
 * progress, whose result is then not handed on.
 */
class UploadWardrobeTask(private val context: Context, private val onPacked: (File?) -> Unit) {

    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var run = 0

    fun execute(attachments: Map<String, Bitmap>) {
        val images = LinkedHashMap(attachments)
        val mine = ++run
        Thread({
            val zip = try {
                pack(images)
            } catch (e: IOException) {
                null
            }
            main.post {
                if (mine == run) {
                    onPacked(zip)
                }
            }
        }, "UploadWardrobeTask").apply { isDaemon = true }.start()
    }

    fun cancel(mayInterruptIfRunning: Boolean) {
        run++
    }

    private fun pack(images: Map<String, Bitmap>): File {
        val zip = File.createTempFile("wardrobe_images", ".zip", context.cacheDir)
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            for ((name, bitmap) in images) {
                out.putNextEntry(ZipEntry("$name.png"))
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.closeEntry()
            }
        }
        return zip
    }
}
