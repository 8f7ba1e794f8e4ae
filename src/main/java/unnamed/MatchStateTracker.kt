package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Whether a match is under way (a coin is in), and the back handlers of the screens that run it.
 * While a match is under way, a back press goes to those handlers first.
 */
object MatchStateTracker {
    private val listeners = CopyOnWriteArrayList<() -> Boolean>()

    @Volatile
    var isActive = false
        private set

    @JvmStatic
    fun setActive(active: Boolean) {
        isActive = active
    }

    @JvmStatic
    fun addListener(listener: () -> Boolean) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: () -> Boolean) {
        listeners.remove(listener)
    }

    /**
     * Hands a back press to the handlers while a match is under way; true when one took it.
     */
    @JvmStatic
    fun onBackPressed(): Boolean {
        if (!isActive) return false
        return listeners.any { it() }
    }
}
