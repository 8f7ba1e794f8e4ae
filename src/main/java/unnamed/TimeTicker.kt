package unnamed

/**
 * The system's minute ticks while the family home is up (SystemTimeBroadcastReceiver,
 * TimeTickReceiver): each tick re-checks the home against the play-time limit.
 */
object TimeTicker {

    private var ticks = 0L

    /** A receiver was registered: counting starts again. */
    fun init() {
        ticks = 0
    }

    /** [ticking] is true for a minute tick. */
    fun setTicking(ticking: Boolean) {
        if (!ticking) {
            return
        }
        ticks++
        HomepageRefresher.refresh(false)
    }
}
