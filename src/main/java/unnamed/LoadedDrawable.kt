package unnamed

import android.graphics.drawable.Drawable

/** A drawable as the castle's [ResourceDrawableLoader] hands it out, ready to draw. */
open class LoadedDrawable(val drawable: Drawable)
