package unnamed

/** Whether a guide of the occupation pages is on screen. */
object GuideStateHolder {

    var onScreen = false
        private set

    @JvmStatic
    fun setShowing(showing: Boolean) {
        onScreen = showing
    }
}
