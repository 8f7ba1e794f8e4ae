package unnamed

import android.graphics.drawable.Drawable

/**
 * A drawable mirrored left to right ([horizontal]) and/or top to bottom ([vertical]); not mirrored
 * at all, it is [source] itself, so the drawable placed and the one shown are the same object.
 */
class MirroredDrawable(source: Drawable, horizontal: Boolean, vertical: Boolean) : LoadedDrawable(
    if (horizontal || vertical) com.ralrelio.zzfamily.view.castle.drawable.MirroredDrawable(source, horizontal, vertical) else source
) {
    fun build(): Drawable = drawable
}
