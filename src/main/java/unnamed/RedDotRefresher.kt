package unnamed

/** Recomputes a red-dot group from its children after a screen set one of them by hand. */
object RedDotRefresher {

    /** Recomputes [key] (the root when null) and its parents; [force] is kept for the callers. */
    @JvmStatic
    @JvmOverloads
    fun refresh(key: String? = null, force: Boolean = true) {
        RedDotManager.refreshGroup(key ?: RedDotManager.ROOT)
    }
}
