package unnamed

/** Logs what a screen received while the app's debug log is on. */
object DebugLogger {

    @JvmStatic
    fun appDebugLog(title: String, data: Any?) {
        Logger.debug(title, data.toString())
    }
}
