package unnamed

/**
 * The family app's two looks, as its start screen picks them: the phone's (the main app's) and the
 * pad's, whose login screens and pictures take the alternate ("baike") style.
 */
object AppVariant {

    @JvmStatic
    fun isMainApp(): Boolean = !ScreenUtils.isPad()

    @JvmStatic
    fun isAlternateStyle(): Boolean = ScreenUtils.isPad()
}
