package unnamed

import android.graphics.drawable.Drawable
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.view.castle.view.CastleView

/** The slot of the castle's wallpaper, at the top of the back wall; its buttons under it. */
class WallpaperSlot(castleView: CastleView, type: String) : CastleFurnitureItem(castleView, type) {

    override fun getStatusDrawable(status: SelectionState): Drawable? =
        if (status == SelectionState.SELECTED) drawableLoader.loadDrawable(context, R.drawable.img_3he1_zhizhichengbao_cemian_light) else null

    override fun layoutButton(button: CastleButton) {
        layoutButtonRow(button, getButtons(), false, null)
    }
}
