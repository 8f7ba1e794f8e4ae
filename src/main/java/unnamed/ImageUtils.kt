package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

/** Bitmap helpers of the share screens. */
object ImageUtils {

    /**
     * [source] scaled to fill [width] × [height], keeping its proportions: what does not fit is cut
     * off at the bottom and evenly at the sides (a long list keeps its top).
     */
    @JvmStatic
    fun scale(source: Bitmap, width: Int, height: Int): Bitmap {
        val result = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        val factor = maxOf(width.toFloat() / source.width, height.toFloat() / source.height)
        val matrix = Matrix()
        matrix.postScale(factor, factor)
        matrix.postTranslate((width - source.width * factor) / 2f, 0f)
        Canvas(result).drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }
}
