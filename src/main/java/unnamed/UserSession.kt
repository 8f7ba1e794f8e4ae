package unnamed

/** Who uses the app, for statistics and crash reports: the user, their uid and the channel. */
class UserSession {

    var uid: String = ""

    var user: Any? = null
        private set

    /** The distribution channel the app was installed from. */
    var chanelType: String = ""

    fun setUser(user: Any?) {
        this.user = user
    }

    fun isDebug(): Boolean = AppContextProvider.getInstance().isDebugMode

    companion object {
        @JvmField
        val instance = UserSession()
    }
}
