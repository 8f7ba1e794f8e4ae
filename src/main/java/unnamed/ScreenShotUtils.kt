package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment

/** Draws a laid-out view (or a fragment's view) into a new bitmap of its size, as it shows now. */
object ScreenShotUtils {

    @JvmStatic
    fun shotView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun capture(view: View): Bitmap = shotView(view)

    @JvmStatic
    fun getScreenShot(fragment: Fragment): Bitmap = shotView(fragment.requireView())
}
