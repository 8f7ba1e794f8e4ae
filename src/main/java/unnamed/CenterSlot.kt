package unnamed

import android.graphics.drawable.Drawable
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.view.castle.view.CastleView

/** The middle of the castle's back wall (a window, a picture); lit while chosen, its buttons under it. */
open class CenterSlot(castleView: CastleView, type: String) : CastleFurnitureItem(castleView, type) {

    override fun getStatusDrawable(status: SelectionState): Drawable? =
        if (status == SelectionState.SELECTED) drawableLoader.loadDrawable(context, R.drawable.img_3he1_zhizhichengbao_cemian_light) else null

    override fun layoutButton(button: CastleButton) {
        layoutButtonRow(button, getButtons(), false, null)
    }
}
