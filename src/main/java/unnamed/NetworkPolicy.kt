package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

/**
 * The watch's network policy for this app: what the parents set in the watch's app management.
 */
class NetworkPolicy(private val context: Context) {

    /**
     * Whether mobile data is blocked for the app ([key] names the setting, "" for the app's own):
     * the system restricts this app's data on metered networks.
     */
    fun check(key: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }
}
