package unnamed

/** A screen that can show the daily award prompt when asked. */
interface AwardStateListener {
    fun showAwardDialog()
}
