package unnamed

/** What the statistics of the pops know about the pop on screen. */
object PopStatistics {

    @JvmField
    val tracker = Tracker()

    class Tracker {
        /** Whether the pop on screen sells through the watch's own pay (an "xtc" order). */
        var isCouponPop = false
    }
}
