package unnamed

import android.graphics.drawable.Drawable
import com.ralrelio.zzfamily.model.castle.FurnitureLocation

/**
 * Furniture placed in the castle: the drawable the editor placed ([originDrawable]), the one shown
 * unmirrored ([drawable]), and where it stands ([location], which says whether it is mirrored).
 */
data class ActionTarget(val originDrawable: Drawable, val drawable: Drawable, val location: FurnitureLocation)
