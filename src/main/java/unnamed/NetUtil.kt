package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.ralrelio.zzq.main.App

/**
 * The kind of network the watch is on now.
 */
object NetUtil {
    const val NONE = 0
    const val WIFI = 1
    const val MOBILE = 2

    /** NONE without a connected network, WIFI on Wi-Fi, MOBILE on any other connection. */
    @JvmStatic
    fun current(): Int {
        val context = App.appContext ?: return NONE
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> NONE
            info.type == ConnectivityManager.TYPE_WIFI -> WIFI
            else -> MOBILE
        }
    }
}
