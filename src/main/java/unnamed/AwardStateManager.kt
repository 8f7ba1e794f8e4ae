package unnamed

/** The live screens that show the daily award prompt ([AwardStateListener]), in registration order. */
object AwardStateManager {

    val listeners = LinkedHashSet<AwardStateListener>()

    @JvmStatic
    fun register(listener: AwardStateListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: AwardStateListener) {
        listeners.remove(listener)
    }
}
