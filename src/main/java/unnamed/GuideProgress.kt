package unnamed

/**
 * The new user's guide progress: finished once every guide line [GuideManager] holds is complete.
 */
object GuideProgress {
    @JvmStatic
    fun isFinished(): Boolean = GuideManager.getInstance().lines.all { it.isComplete }
}
