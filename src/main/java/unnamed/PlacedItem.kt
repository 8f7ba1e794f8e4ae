package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender
import com.ralrelio.zzfamily.view.castle.view.CastleView
import kotlin.math.roundToInt

/**
 * The room's avatar placed in the castle: drawn from its named pictures ("image_skeleton", the
 * whole avatar), in the order given, bottom-anchored in its bounds; a tap calls its listener.
 */
class PlacedItem(castleView: CastleView) : CastleDecorationLayer(castleView) {

    private var drawables: Map<String, Drawable> = emptyMap()
    private var order: List<String>? = null
    private var onClick: (() -> Unit)? = null
    private val drawBounds = Rect()

    var gender: SkeletonGender? = null
        private set

    override val isClickable: Boolean
        get() = onClick != null

    fun setOnClickListener(listener: () -> Unit) {
        onClick = listener
    }

    /** The avatar's pictures by name; [order] the names drawn, bottom first (null: all, as given). */
    fun setDrawables(drawables: Map<String, Drawable>, order: List<String>?) {
        this.drawables = drawables
        this.order = order
        invalidate()
    }

    fun setGender(gender: SkeletonGender) {
        this.gender = gender
        invalidate()
    }

    fun getBounds(): Rect = Rect(left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())

    override fun onPressed() {
        onClick?.invoke()
    }

    override fun draw(canvas: Canvas) {
        for (name in order ?: drawables.keys.toList()) {
            val drawable = drawables[name] ?: continue
            val height = (right - left) * drawable.intrinsicHeight / drawable.intrinsicWidth
            drawBounds.set(left.roundToInt(), (bottom - height).roundToInt(), right.roundToInt(), bottom.roundToInt())
            drawable.bounds = drawBounds
            drawable.draw(canvas)
        }
    }
}
