package unnamed

import android.graphics.drawable.Drawable
import com.ralrelio.zzfamily.view.castle.view.CastleView

/**
 * A cell of the castle's floor grid, where furniture stands; its furniture can be mirrored. Its
 * buttons go over it, kept inside the castle at the grid's [alignment] edge.
 */
class CellSlot(castleView: CastleView, type: String, private val alignment: Alignment) : CastleFurnitureItem(castleView, type) {

    override fun getStatusDrawable(status: SelectionState): Drawable? = null

    override fun getButtons(): List<ButtonType> = listOf(ButtonType.ROTATE, ButtonType.CONFIRM, ButtonType.CANCEL)

    override fun layoutButton(button: CastleButton) {
        layoutButtonRow(button, getButtons(), true, alignment)
    }
}
