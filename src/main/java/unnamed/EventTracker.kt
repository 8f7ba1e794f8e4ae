package unnamed

/** Reports a named app event with its parameters to the page tracker's log. */
class EventTracker private constructor() {

    fun track(event: String, params: Map<String, Any?>) {
        Logger.log("EventTracker", "$event $params")
    }

    companion object {
        @JvmStatic
        val instance = EventTracker()
    }
}
