package unnamed

import android.content.Context
import android.net.ConnectivityManager

/** The kind of network the watch is on now. */
object NetworkState {
    const val UNAVAILABLE = 0
    const val WIFI = 1
    const val CELLULAR = 2

    private var ready = false

    /** Set when the main screen closes, so the next start checks the network afresh. */
    @JvmStatic
    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    @JvmStatic
    fun isReady(): Boolean = ready

    /** [WIFI], [CELLULAR] (any other connected network) or [UNAVAILABLE]. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getType(): Int {
        val cm = AppWatch.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> UNAVAILABLE
            info.type == ConnectivityManager.TYPE_WIFI -> WIFI
            else -> CELLULAR
        }
    }
}
