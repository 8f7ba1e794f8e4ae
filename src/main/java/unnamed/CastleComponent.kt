package unnamed

import android.graphics.Canvas
import com.ralrelio.zzfamily.view.castle.view.CastleView

/**
 * An element of the castle editor's canvas ([CastleView]): the slots, the furniture placed on them
 * and the buttons. The view's [CastleLayout] keeps them by key and the view draws them in that order.
 */
abstract class CastleComponent(val castleView: CastleView) {

    abstract fun draw(canvas: Canvas)

    /** Takes back what was placed or chosen on the element; most elements hold nothing. */
    open fun clear() {
    }

    fun invalidate() {
        castleView.invalidate()
    }
}
