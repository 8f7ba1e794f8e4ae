package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Builds a highlight guide: the screen dims at [setAlpha] (0-255) except over the target view, an
 * arrow may point at the target, and taps on the target or outside it end the guide as set.
 */
class HighlightBuilder {

    /** Where the arrow points. */
    enum class Direction { UP, DOWN, LEFT, RIGHT }

    private var target: View? = null
    private var alpha = 150
    private var autoDismiss = true
    private var outsideCancelable = true
    private var showShadow = true
    private var arrow: Direction? = null
    private val components = ArrayList<GuideComponent>()
    private var onDismiss: (() -> Unit)? = null
    private var onTargetClick: (() -> Unit)? = null

    fun setTargetView(view: View?) = apply { target = view }

    fun setAlpha(alpha: Int) = apply { this.alpha = alpha.coerceIn(0, 255) }

    /** True ends the guide on a tap on the target. */
    fun setAutoDismiss(autoDismiss: Boolean) = apply { this.autoDismiss = autoDismiss }

    /** True ends the guide on a tap outside the target. */
    fun setOutsideTouchCancelable(cancelable: Boolean) = apply { outsideCancelable = cancelable }

    /** True rings the target with a light edge. */
    fun setShowShadow(show: Boolean) = apply { showShadow = show }

    fun addComponent(component: GuideComponent) = apply { components.add(component) }

    fun setArrow(show: Boolean, direction: Direction) = apply { arrow = if (show) direction else null }

    fun setOnDismissListener(listener: () -> Unit) = apply { onDismiss = listener }

    /** What a tap on the target does before the guide ends. */
    fun setOnTargetClick(action: () -> Unit) = apply { onTargetClick = action }

    fun create(): Guide = Guide()

    inner class Guide {

        /** Shows the guide over the fragment's screen; nothing without a screen or a target. */
        fun show(fragment: Fragment) {
            val activity = fragment.activity ?: return
            if (target == null || activity.isFinishing) return
            val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            val overlay = Overlay(activity, dialog)
            overlay.contentDescription = components.joinToString(",") { it.id.toString() }
            dialog.setContentView(overlay)
            dialog.setCancelable(outsideCancelable)
            dialog.setOnDismissListener { onDismiss?.invoke() }
            dialog.show()
        }
    }

    @SuppressLint("ViewConstructor")
    private inner class Overlay(context: Context, private val dialog: Dialog) : View(context) {

        private val dim = Paint().apply { color = Color.argb(this@HighlightBuilder.alpha, 0, 0, 0) }
        private val edge = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(160, 255, 255, 255)
            style = Paint.Style.STROKE
            strokeWidth = 4f
        }
        private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        private val hole = Rect()

        /** The target's bounds in this view's coordinates. */
        private fun measureHole() {
            val view = target ?: return
            val at = IntArray(2)
            val self = IntArray(2)
            view.getLocationOnScreen(at)
            getLocationOnScreen(self)
            hole.set(at[0] - self[0], at[1] - self[1], at[0] - self[0] + view.width, at[1] - self[1] + view.height)
        }

        override fun onDraw(canvas: Canvas) {
            measureHole()
            val w = width.toFloat()
            val h = height.toFloat()
            canvas.drawRect(0f, 0f, w, hole.top.toFloat(), dim)
            canvas.drawRect(0f, hole.bottom.toFloat(), w, h, dim)
            canvas.drawRect(0f, hole.top.toFloat(), hole.left.toFloat(), hole.bottom.toFloat(), dim)
            canvas.drawRect(hole.right.toFloat(), hole.top.toFloat(), w, hole.bottom.toFloat(), dim)
            if (showShadow) canvas.drawRect(hole, edge)
            arrow?.let { canvas.drawPath(arrowPath(it), arrowPaint) }
        }

        /** A triangle beside the hole, its tip at the hole's edge. */
        private fun arrowPath(direction: Direction): Path {
            val size = 24f
            val cx = hole.exactCenterX()
            val cy = hole.exactCenterY()
            return Path().apply {
                when (direction) {
                    Direction.UP -> { moveTo(cx, hole.bottom.toFloat()); lineTo(cx - size, hole.bottom + size * 1.5f); lineTo(cx + size, hole.bottom + size * 1.5f) }
                    Direction.DOWN -> { moveTo(cx, hole.top.toFloat()); lineTo(cx - size, hole.top - size * 1.5f); lineTo(cx + size, hole.top - size * 1.5f) }
                    Direction.LEFT -> { moveTo(hole.right.toFloat(), cy); lineTo(hole.right + size * 1.5f, cy - size); lineTo(hole.right + size * 1.5f, cy + size) }
                    Direction.RIGHT -> { moveTo(hole.left.toFloat(), cy); lineTo(hole.left - size * 1.5f, cy - size); lineTo(hole.left - size * 1.5f, cy + size) }
                }
                close()
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action != MotionEvent.ACTION_UP) return true
            if (hole.contains(event.x.toInt(), event.y.toInt())) {
                onTargetClick?.invoke()
                if (autoDismiss) dialog.dismiss()
            } else if (outsideCancelable) {
                dialog.dismiss()
            }
            return true
        }
    }
}
