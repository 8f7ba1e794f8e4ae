package unnamed

/** The live screens that take forwarded taps ([TouchForwardListener]), in registration order. */
object TouchForwardManager {

    val listeners = LinkedHashSet<TouchForwardListener>()

    @JvmStatic
    fun register(listener: TouchForwardListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: TouchForwardListener) {
        listeners.remove(listener)
    }
}
