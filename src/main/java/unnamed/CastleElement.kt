package unnamed

import android.content.Context
import android.graphics.Canvas
import com.ralrelio.zzfamily.view.castle.view.CastleView

/**
 * A castle element with a place on the canvas: laid out in the castle's 1410 x 1500 design space
 * scaled to the view, drawn by [onDraw], pressed through [ClickableElement].
 */
abstract class CastleElement(castleView: CastleView) : CastleBox(castleView), ClickableElement {

    val context: Context
        get() = castleView.context

    /** The castle's drawables, loaded once per view. */
    val drawableLoader: ResourceDrawableLoader
        get() = castleView.drawableHolder

    /** The view, which finds the other elements by key and resets the buttons and cells. */
    val elementManager: CastleView
        get() = castleView

    /** The castle's listeners (the editor's). */
    val listeners: CallbackHolder
        get() = castleView.callbackHolder

    /** The element keys' server names and grid positions. */
    val furnitureData: TypeHolder
        get() = castleView.typeHolder

    override val isClickable: Boolean
        get() = true

    override fun isInteractable(): Boolean = isVisible()

    open fun isVisible(): Boolean = true

    override fun containsPoint(x: Float, y: Float): Boolean = contains(x, y)

    override fun draw(canvas: Canvas) {
        onDraw(canvas)
    }

    open fun onDraw(canvas: Canvas) {
    }

    open fun onLayout(left: Float, top: Float, right: Float, bottom: Float) {
        setBounds(left, top, right, bottom)
    }

    override fun onHoverStart() {
    }

    /** A tap: the element is chosen ([onAttached]). */
    override fun onPressed() {
        onAttached()
    }

    open fun onAttached() {
    }

    /** Back to how it was before it was pressed. */
    open fun reset() {
    }

    /** A length of the 1410-wide design space on the view: 141 is a tenth of the view's width. */
    fun scaleSize(size: Float): Float = size * castleView.mWidth / 1410f

    /** A design-space length on the view, as [scaleSize]. */
    fun dp(size: Float): Float = scaleSize(size)

    /**
     * Lays out [button], one of [buttons], in a row of buttons 132 x 141 across centred under this
     * element, or over it when [above]; [align] LEFT starts the row at the element's left edge, RIGHT
     * ends it at its right edge.
     */
    protected fun layoutButtonRow(button: CastleButton, buttons: List<ButtonType>, above: Boolean, align: Alignment?) {
        val width = dp(132f)
        val height = dp(141f)
        val gap = dp(12f)
        val rowWidth = buttons.size * width + (buttons.size - 1) * gap
        val start = when (align) {
            Alignment.LEFT -> left
            Alignment.RIGHT -> right - rowWidth
            else -> centerX - rowWidth / 2
        }
        val index = buttons.indexOf(button.buttonType).coerceAtLeast(0)
        val x = start + index * (width + gap)
        val y = if (above) top - gap - height else bottom + gap
        button.setBounds(x, y, x + width, y + height)
    }
}
