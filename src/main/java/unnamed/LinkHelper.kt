package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter

/**
 * Opens a link the server gives: a route path ("/zzq/...") through ZZRouter, anything else as a
 * link another app handles. The callback hears whether something was opened.
 */
class LinkHelper private constructor() {

    fun openUrl(context: Context, url: String? = null, callback: (Boolean) -> Unit) {
        if (url.isNullOrEmpty()) {
            callback(false)
            return
        }
        if (url.startsWith("/")) {
            ZZRouter.build(url).navigate()
            callback(true)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val opened = intent.resolveActivity(context.packageManager) != null
        if (opened) {
            context.startActivity(intent)
        }
        callback(opened)
    }

    companion object {
        private val instance = LinkHelper()

        @JvmStatic
        fun getInstance(): LinkHelper = instance
    }
}
