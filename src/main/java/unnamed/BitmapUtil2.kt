package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Saving, shrinking and joining bitmaps. */
object BitmapUtil2 {

    /** The widest width / height a joined picture keeps. */
    @JvmField
    var maxRatio = 1f

    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Writes [bitmap] as [fileName] into [dir] (the app's files folder when null; [subDir], when
     * given, below it) and returns the file's path, or null when it cannot be written.
     */
    @JvmStatic
    @JvmOverloads
    fun saveBitmap(
        bitmap: Bitmap, context: Context?, fileName: String, subDir: String? = null, dir: String? = null,
        recycle: Boolean = false, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    ): String? {
        val base = dir?.let { File(it) } ?: (context ?: appContext)?.filesDir ?: return null
        val folder = if (subDir.isNullOrEmpty()) base else File(base, subDir)
        if (!folder.exists() && !folder.mkdirs()) {
            return null
        }
        val file = File(folder, fileName)
        return try {
            FileOutputStream(file).use { bitmap.compress(format, 100, it) }
            file.path
        } catch (e: IOException) {
            null
        } finally {
            if (recycle) {
                bitmap.recycle()
            }
        }
    }

    /** JPEG bytes of [bitmap], with the quality lowered until they fit in [maxBytes]. */
    @JvmStatic
    fun bitmapToBytes(bitmap: Bitmap, maxBytes: Int): ByteArray {
        var quality = 100
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > maxBytes && quality > 0)
        return bytes
    }

    /** [bitmap] scaled to the screen's width, to be joined with others. */
    @JvmStatic
    fun scaleForJoint(bitmap: Bitmap, context: Context?): Bitmap {
        val width = ScreenUtils.getScreenWidth(context)
        if (bitmap.width == width || bitmap.width == 0) {
            return bitmap
        }
        val height = (bitmap.height.toLong() * width / bitmap.width).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** The bitmaps one below the other on white, as wide as the widest. */
    @JvmStatic
    fun joinBitmaps(bitmaps: List<Bitmap>): Bitmap {
        val width = bitmaps.maxOf { it.width }
        val height = bitmaps.sumOf { it.height }
        val joined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(joined)
        canvas.drawColor(Color.WHITE)
        var top = 0f
        for (bitmap in bitmaps) {
            canvas.drawBitmap(bitmap, 0f, top, null)
            top += bitmap.height
        }
        return joined
    }
}
