package unnamed

import android.view.MotionEvent

/** A screen that takes taps forwarded from an overlay above it, and shows or hides its tips. */
interface TouchForwardListener {
    fun setTipsVisible(visible: Boolean)

    fun handleTouchClick(motionEvent: MotionEvent?, clazz: Class<*>)
}
