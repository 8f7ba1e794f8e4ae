package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import android.graphics.Canvas
import android.graphics.Color

/**
 * Orientation fixes for pictures from the camera and the gallery, and saving a picture to a file;
 * saving, shrinking and joining bitmaps.
 */
object BitmapUtil {

    /** The clockwise rotation (0, 90, 180, 270) the picture's EXIF data asks for; 0 when unknown. */
    @JvmStatic
    fun getExifRotation(path: String?): Int {
        if (path == null) return 0
        return try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees == 0) return bitmap
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The picture at [path] as JPEG bytes for upload: decoded at most 1280 px on its long side, upright, quality 50. */
    @JvmStatic
    fun compressBitmap(path: String): ByteArray {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not a picture: $path")
        val out = ByteArrayOutputStream()
        rotateBitmap(bitmap, getExifRotation(path)).compress(Bitmap.CompressFormat.JPEG, 50, out)
        return out.toByteArray()
    }

    /**
     * Writes [bitmap] in [format] (best quality) as [fileName] in the folder [dirPath] (in its
     * sub-folder [subDir] when one is given) and answers the file's path; "" when it cannot be
     * written. [recycle] recycles the bitmap once it is written.
     */
    @JvmStatic
    fun save(bitmap: Bitmap, context: Context, fileName: String, subDir: String?, dirPath: String,
             recycle: Boolean, format: Bitmap.CompressFormat): String {
        val dir = if (subDir.isNullOrEmpty()) File(dirPath) else File(dirPath, subDir)
        val file = File(dir, fileName)
        return try {
            dir.mkdirs()
            FileOutputStream(file).use { bitmap.compress(format, 100, it) }
            file.path
        } catch (e: IOException) {
            ""
        } finally {
            if (recycle) {
                bitmap.recycle()
            }
        }
    }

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
