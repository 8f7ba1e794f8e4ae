package unnamed

import android.app.Application
import com.ralrelio.common_watch.utils.zzrouter.RouteTables
import com.ralrelio.zzq.main.App

/**
 * The start-up work the launcher does before the first screen: the route service that opens the
 * pages not hosted in the navigation graph. It runs once per process.
 */
class StartupHelper private constructor() {
    private var initialized = false

    fun init() {
        if (initialized) return
        initialized = true
        RouteTables.init(App.appContext as Application)
    }

    companion object {
        private val instance = StartupHelper()

        @JvmStatic
        fun getInstance(): StartupHelper = instance
    }
}
