package unnamed

import android.graphics.drawable.Drawable
import com.ralrelio.zzfamily.view.castle.view.CastleView

/**
 * A slot in a bottom corner of the castle (the floor's at the left, the surroundings' at the
 * right); its buttons over it, kept inside the castle at its [alignment] side.
 */
class CornerSlot(castleView: CastleView, type: String, private val alignment: Alignment) : CastleFurnitureItem(castleView, type) {

    override fun getStatusDrawable(status: SelectionState): Drawable? = null

    override fun layoutButton(button: CastleButton) {
        layoutButtonRow(button, getButtons(), true, alignment)
    }
}
