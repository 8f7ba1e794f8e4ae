package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import com.ralrelio.zzfamily.view.castle.view.CastleView

/**
 * The castle editor's touches: a finger down shows the element it would press, a tap presses the
 * topmost element under it (buttons over furniture over slots).
 */
class CastleGestureListener(private val castleView: CastleView) : GestureDetector.SimpleOnGestureListener() {

    private fun elementAt(e: MotionEvent): ClickableElement? =
        castleView.allClickableElements
            .filter { it.isClickable && it.isInteractable() && it.containsPoint(e.x, e.y) }
            .maxByOrNull { it.priority() }

    override fun onDown(e: MotionEvent): Boolean {
        elementAt(e)?.onHoverStart()
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val element = elementAt(e) ?: return false
        element.onPressed()
        castleView.invalidate()
        return true
    }
}
