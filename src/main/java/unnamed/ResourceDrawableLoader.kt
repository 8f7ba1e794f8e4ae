package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * The castle editor's drawables from the app's resources, each loaded once per view; the edge
 * slots get theirs mirrored to their side.
 */
class ResourceDrawableLoader {

    private val drawables = HashMap<Int, Drawable?>()

    fun loadDrawable(context: Context, resId: Int): Drawable? =
        drawables.getOrPut(resId) { ContextCompat.getDrawable(context, resId) }

    /** Mirrored left to right, for the right-hand side. */
    fun loadRight(context: Context, resId: Int): LoadedDrawable = MirroredDrawable(loadDrawable(context, resId)!!, true, false)

    /** Mirrored top to bottom, for the top. */
    fun loadTop(context: Context, resId: Int): LoadedDrawable = MirroredDrawable(loadDrawable(context, resId)!!, false, true)

    fun loadRightTop(context: Context, resId: Int): LoadedDrawable = MirroredDrawable(loadDrawable(context, resId)!!, true, true)
}
