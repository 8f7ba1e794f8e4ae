/*
 * Draws one piece of castle furniture, its placed drawable or a fallback default with an optional
 * overlay on top, scaled to the element's width and anchored at its bottom edge. It is bound to a
 * CastleFurnitureItem through setDecorativeElement, which must come before any call that touches
 * that item. Setting or clearing the placed drawable also updates the item's highlight and the
 * castle view's buttons. Mirroring wraps the drawable in MirroredDrawable and tracks a flipped
 * flag, and createPlacement turns the current state into an ActionTarget.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.ralrelio.zzfamily.model.castle.FurnitureLocation
import com.ralrelio.zzfamily.view.castle.drawable.MirroredDrawable
import com.ralrelio.zzfamily.view.castle.view.CastleView
import kotlin.math.roundToInt

open class CastleDecorationLayer(castleView: CastleView) : CastleElement(castleView) {

    /**
     * Lateinit: layoutElement, setCurrentDrawable, createPlacement, getDecorativeElement and
     * attachButton throw UninitializedPropertyAccessException until setDecorativeElement has run.
     */
    private lateinit var mDecorativeElement: CastleFurnitureItem

    /**
     * May be a MirroredDrawable wrapping the real drawable; null means nothing is placed, and
     * drawing then falls back to defaultDrawable.
     */
    private var currentDrawable: Drawable? = null
    private var defaultDrawable: Drawable? = null
    var originDrawable: Drawable? = null
        private set
    private var overlayDrawable: Drawable? = null
    private var flipped: Boolean = false

    /**
     * Reused by both the current and the overlay drawable on every draw, so no Rect is allocated
     * per frame.
     */
    private val bounds = Rect()

    val unmirroredDrawable: Drawable?
        get() = if (currentDrawable is MirroredDrawable) {
            (currentDrawable as MirroredDrawable).innerDrawable
        } else {
            // Unwraps one MirroredDrawable layer; a plain drawable or null is returned as is.
            currentDrawable
        }

    val originDrawable_: Drawable?
        get() = originDrawable

    fun createPlacement(): ActionTarget? {
        if (currentDrawable == null) {
            return null
        }
        // Requires originDrawable to be set too, normally through setOriginAndDrawable, or the !!
        // on the next lines throws.
        val drawable = unmirroredDrawable!!
        // The flipped flag goes to the location as 1 when mirrored and 0 otherwise.
        val location = FurnitureLocation(this.mDecorativeElement.getServerName(), this.mDecorativeElement.getPositions(), if (flipped) 1 else 0)
        return ActionTarget(originDrawable!!, drawable, location)
    }

    override fun priority(): RenderPriority {
        return RenderPriority.PRIORITY_1
    }

    override val isClickable: Boolean
        get() = false

    fun getDecorativeElement(): CastleFurnitureItem {
        return this.mDecorativeElement
    }

    fun resetDrawable() {
        // The unwrapped drawable goes through setCurrentDrawable, so highlight and buttons are
        // refreshed, and then the flag is cleared to match.
        this.setCurrentDrawable(this.unmirroredDrawable)
        this.flipped = false
    }

    fun layoutElement() {
        setBounds(this.mDecorativeElement.left, this.mDecorativeElement.top, this.mDecorativeElement.right, this.mDecorativeElement.bottom)
        invalidate()
    }

    // Stretches the drawable to this element's width and anchors it to the bottom edge, keeping its aspect ratio.
    private fun computeBounds(drawable: Drawable, bounds: Rect) {
        val width = this.right - this.left
        // Example: left 10 and right 110 give width 100; a 200x300 drawable then gets height 150,
        // so with bottom 400 the bounds become 10, 250, 110, 400.
        val height = width * drawable.intrinsicHeight / drawable.intrinsicWidth
        bounds.left = this.left.roundToInt()
        bounds.right = this.right.roundToInt()
        bounds.bottom = this.bottom.roundToInt()
        bounds.top = (this.bottom - height).roundToInt()
    }

    override fun draw(canvas: Canvas) {
        // The overlay is drawn second so it lands on top of the furniture.
        drawCurrent(canvas)
        drawOverlay(canvas)
    }

    private fun drawCurrent(canvas: android.graphics.Canvas) {
        val drawable = currentDrawable ?: defaultDrawable
        if (drawable != null) {
            computeBounds(drawable, bounds)
            drawable.bounds = bounds
            drawable.draw(canvas)
        }
    }

    fun setDefaultDrawable(drawable: Drawable) {
        this.defaultDrawable = drawable
        invalidate()
    }

    fun setOriginAndDrawable(originDrawable: Drawable, drawable: Drawable, flipped: Boolean) {
        this.originDrawable = originDrawable
        this.flipped = flipped
        this.setCurrentDrawable(drawable)
    }

    fun setCurrentDrawable(drawable: Drawable?) {
        this.currentDrawable = drawable

        // The item is highlighted exactly while a drawable is placed.
        this.mDecorativeElement.setHighlighted(drawable != null)
        if (drawable == null) {
            castleView.resetButtons()
        } else if (mDecorativeElement.isSelected()) {
            // Only a selected item binds its sub-element buttons to this layer; buttons the view
            // cannot find are skipped.
            for (buttonType in this.mDecorativeElement.getSubElements()) {
                val button = castleView.findButton(buttonType)
                button?.setFurniture(this)
            }
        }

        invalidate()
    }

    private fun drawOverlay(canvas: Canvas) {
        val drawable = overlayDrawable
        if (drawable != null) {
            computeBounds(drawable, bounds)
            drawable.bounds = bounds
            drawable.draw(canvas)
        }
    }

    fun setOverlayDrawable(drawable: Drawable?) {
        this.overlayDrawable = drawable
        invalidate()
    }

    fun setDecorativeElement(decorativeElement: CastleFurnitureItem) {
        this.mDecorativeElement = decorativeElement
    }

    fun attachButton(button: CastleButton) {
        this.mDecorativeElement.addButton(button)
    }

    override fun clear() {
        this.setCurrentDrawable(null)
    }

    fun clearAll() {
        this.castleView.resetButtons()
        // clear passes null to setCurrentDrawable, which resets the buttons a second time.
        this.clear()
    }

    fun refreshAll() {
        this.castleView.resetButtons()
        invalidate()
    }

    /**
     * Does nothing when no drawable is placed; otherwise the furniture is shown mirrored, or back
     * unmirrored, and the flipped flag toggles.
     */
    fun toggleMirror() {
        if (this.currentDrawable == null) {
            return
        }

        val mirrored = if (this.currentDrawable is MirroredDrawable) {
            this.currentDrawable as MirroredDrawable
        } else {
            MirroredDrawable(this.currentDrawable!!)
        }
        // Sets currentDrawable directly rather than through setCurrentDrawable, so highlight and
        // button bindings stay as they were.
        this.currentDrawable = if (this.currentDrawable is MirroredDrawable) mirrored.innerDrawable else mirrored
        flipped = !flipped
        invalidate()
    }
}
