package unnamed

/**
 * Brings the watch environment up to date with the account that has just logged in.
 */
class WatchEnvironmentSync private constructor() {
    fun sync() {
        WatchEnvironment.userId = KeyValueStore.get("PreferenceUserID", 0L)
    }

    companion object {
        private val instance = WatchEnvironmentSync()

        @JvmStatic
        fun getInstance(): WatchEnvironmentSync = instance
    }
}
