package unnamed

/**
 * A castle element a finger can press ([CastleGestureListener] hands each tap to the topmost one
 * under it, by [priority]).
 */
interface ClickableElement {

    val isClickable: Boolean

    /** Whether it takes a press now (shown, and for a button, attached to placed furniture). */
    fun isInteractable(): Boolean

    fun containsPoint(x: Float, y: Float): Boolean

    fun priority(): RenderPriority

    /** A finger went down on it. */
    fun onHoverStart()

    /** A tap on it. */
    fun onPressed()
}
