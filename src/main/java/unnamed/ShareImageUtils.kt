package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ViewGroup

/** Pictures of screens to share. */
object ShareImageUtils {

    /**
     * The whole content of [container] (all of a scroll view's child, not only the part on screen)
     * drawn on white.
     */
    @JvmStatic
    fun createShareImage(container: ViewGroup): Bitmap {
        val content = if (container.childCount > 0) container.getChildAt(0) else container
        val width = maxOf(content.width, 1)
        val height = maxOf(content.height, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        content.draw(canvas)
        return bitmap
    }
}
