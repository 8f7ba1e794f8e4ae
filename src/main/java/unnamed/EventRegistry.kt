package unnamed

/** The objects (dialogs, screens) that want payment news while they are on screen. */
object EventRegistry {

    private val listeners = LinkedHashSet<Any>()

    @JvmStatic
    fun getInstance(): EventRegistry = this

    @JvmStatic
    fun register(listener: Any) {
        synchronized(listeners) { listeners.add(listener) }
    }

    @JvmStatic
    fun unregister(listener: Any) {
        synchronized(listeners) { listeners.remove(listener) }
    }
}
