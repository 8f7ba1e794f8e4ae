package unnamed

/** What a guide overlay ([GuideMaskManager]) reports: shown and closed, and swipes on it. */
object GuideCallbacks {

    enum class SwipeDirection { LEFT, RIGHT, UP, DOWN }

    interface SwipeListener {
        fun onSwipe(direction: SwipeDirection)
    }

    interface DismissListener {
        fun onShow()

        fun onDismiss()
    }
}
