package unnamed

import android.graphics.drawable.Drawable
import android.view.View

/** Shows a loaded picture as a view's background. */
object ImageDisplay {

    @JvmStatic
    fun show(drawable: Drawable, view: View?) {
        view?.background = drawable
    }
}
