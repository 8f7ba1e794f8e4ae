/*
 * Draws a selectable castle furniture item and keeps its selection state. Layout sets the scaled
 * text size and baseline offset that drawing relies on. onDraw shows only the text when the item
 * is locked; otherwise it draws a status drawable over the element's bounds, plus a centered icon
 * unless the item is highlighted. select, deselect and lock change the state and request a redraw;
 * select and deselect also notify listeners with the server name.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.castle.FurniturePosition
import com.ralrelio.zzfamily.view.castle.view.CastleView
import kotlin.math.roundToInt

/**
 * Description: 具有点选功能的家具
 */
abstract class CastleFurnitureItem(castleView: CastleView, val mType: String) : CastleElement(castleView), CastleItem {

    protected var status = SelectionState.UNSELECTED

    protected abstract fun getStatusDrawable(status: SelectionState): Drawable?

    private var highlighted = false
    private var text: String? = null
    private var label: CharSequence? = null
    private var visible = true

    private val paint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        color = Color.parseColor("#26000000")
        textAlign = Paint.Align.CENTER
    }

    private val bounds = Rect()
    private val iconBounds = Rect()
    private var textBaselineOffset = 0f
    private val textSize = 57f

    override fun onLayout(left: Float, top: Float, right: Float, bottom: Float) {
        super.onLayout(left, top, right, bottom)
        // Text size is recomputed on every layout, so drawLabel depends on layout having run
        // first; until then the offset stays 0.
        paint.textSize = scaleSize(textSize)
        val fontMetrics = paint.fontMetrics
        // fontMetrics.top is negative, so with top -60 and bottom 15 this gives 75/2 - 15 = 22.5;
        // adding that to centerY vertically centers the text box on the element.
        textBaselineOffset = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)

    }

    override fun onDraw(canvas: Canvas) {
        if (!visible) return
        when (status) {
            // Locked items draw only the text set by setText; the label is used only as a toast in
            // onAttached.
            SelectionState.LOCKED -> {
                drawLabel(canvas)
            }
            SelectionState.UNSELECTED, SelectionState.SELECTED -> {
                drawStatus(canvas)
                // While highlighted, only the status drawable is shown.
                if (!highlighted) {
                    computeCenteredBounds(bounds)
                    drawIcon(canvas, bounds)
                }
            }
        }
    }

    /**
     * Builds a square of side scaleSize(57) around the center; if scaleSize returns 57 and centerX
     * is 100, left = round(71.5) = 72 and right = round(128.5) = 129.
     */
    protected fun computeCenteredBounds(rect: Rect) {
        rect.left = (centerX - scaleSize(textSize) / 2).roundToInt()
        rect.right = (centerX + scaleSize(textSize) / 2).roundToInt()
        rect.top = (centerY - scaleSize(textSize) / 2).roundToInt()
        rect.bottom = (centerY + scaleSize(textSize) / 2).roundToInt()
    }

    protected open fun drawIcon(canvas: Canvas, rect: Rect) {
        val drawable = getDrawable(status)
        if (drawable != null) {
            drawable.bounds = rect
            drawable.draw(canvas)
        }
    }

    /**
     * Unlike computeCenteredBounds, this covers the element's full layout box.
     */
    protected fun computeBounds(rect: Rect) {
        rect.left = left.roundToInt()
        rect.right = right.roundToInt()
        rect.top = top.roundToInt()
        rect.bottom = bottom.roundToInt()
    }

    private fun drawStatus(canvas: Canvas) {
        val drawable = getStatusDrawable(status)
        if (drawable != null) {
            computeBounds(iconBounds)
            drawable.bounds = iconBounds
            drawable.draw(canvas)
        }
    }

    fun setLabel(label: CharSequence?) {
        this.label = label
        invalidate()
    }

    fun setText(text: String?) {
        this.text = text
        invalidate()
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        invalidate()
    }

    override fun isVisible() = visible

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        invalidate()
    }

    /**
     * Resolves no resource for LOCKED, so no icon is drawn in that state.
     */
    open fun getDrawable(status: SelectionState): Drawable? {
        val drawableResId = when (this.status) {
            SelectionState.UNSELECTED -> R.drawable.img_3he1_zhizhichengbao_jia
            SelectionState.SELECTED -> R.drawable.img_3he1_zhizhichengbao_jia_xuanzhong
            else -> null
        } ?: return null

        return drawableLoader.loadDrawable(context, drawableResId)
    }

    protected fun drawLabel(canvas: Canvas) {
        text?.let {
            canvas.drawText(it, centerX, centerY + textBaselineOffset, paint)
        }
    }

    /**
     * On attach, an unselected item selects itself, a selected one refreshes its decoration layer,
     * and a locked one shows its label as a toast if one is set.
     */
    override fun onAttached() {
        super.onAttached()
        when (status) {
            SelectionState.UNSELECTED -> select()
            SelectionState.SELECTED -> {
                val element = elementManager.findElement("furniture_${mType}") as CastleDecorationLayer
                element.resetDrawable()
            }
            SelectionState.LOCKED -> {
                label?.let { ToastHelper.show(it) }
            }
        }
    }

    fun select() {
        // Other buttons and cells are reset before this item becomes selected. The element with id
        // furniture_<mType> must be a CastleDecorationLayer, or the cast throws.
        elementManager.resetButtons()
        elementManager.resetCells()
        status = SelectionState.SELECTED
        val element = elementManager.findElement("furniture_${mType}") as CastleDecorationLayer
        element.resetDrawable()
        listeners.onSelect?.invoke(getServerName())
        invalidate()
    }

    /**
     * Only notifies onDeselect; the decoration layer and other elements are left unchanged.
     */
    fun deselect() {
        status = SelectionState.UNSELECTED
        listeners.onDeselect?.invoke(getServerName())
        invalidate()
    }

    fun lock() {
        status = SelectionState.LOCKED
        invalidate()
    }

    /**
     * A repeat tap only deselects a selected item; unselected or locked items ignore it.
     */
    override fun onTapAgain() {
        when (status) {
            SelectionState.SELECTED -> deselect()
            else -> return
        }
    }

    override fun priority() = RenderPriority.PRIORITY_0

    fun getPositions(): List<FurniturePosition> {
        return furnitureData.getPositions(mType)
    }

    open fun getSubElements(): List<ButtonType> {
        return buttonTypes
    }

    fun getServerName(): String {
        return furnitureData.getServerName(mType)
    }

    fun isSelected(): Boolean {
        return status == SelectionState.SELECTED
    }

}
