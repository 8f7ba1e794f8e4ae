package unnamed

import android.app.Application
import android.content.Context

/**
 * The statistics and crash monitor of an app: set up at start with the app's name and its
 * providers (app facts, logs, a key-value store); holds the user session reports carry.
 */
class MonitorHub private constructor() {

    private var application: Application? = null

    var appName: String = ""
    var appInfo: Any? = null
    var logProvider: Any? = null
    var keyValueStore: Any? = null

    fun getUserSession(): UserSession = UserSession.instance

    fun init(application: Application) {
        this.application = application
    }

    companion object {
        private val instance = MonitorHub()

        @JvmStatic
        fun getInstance(): MonitorHub = instance

        /** The application the monitor was started with (else the kit's context). */
        @JvmStatic
        fun getContext(): Context? = instance.application ?: AppContextProvider.getContext()
    }
}
