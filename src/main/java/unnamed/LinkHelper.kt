package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralrelio.common_watch.model.JumpPackage
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter

/**
 * Opens what the server points to: another app's page (a [JumpPackage]), a route path ("/zzq/...")
 * through ZZRouter, or a link another app handles. The callback hears whether something opened.
 */
class LinkHelper private constructor() {

    /** Starts the page jump names (package and class); nothing opens without one. */
    fun openUrl(context: Context, jump: JumpPackage? = null, callback: (Boolean) -> Unit) {
        if (jump == null) {
            callback(false)
            return
        }
        start(context, Intent().setClassName(jump.pkg, jump.cls), callback)
    }

    fun openUrl(context: Context, url: String?, callback: (Boolean) -> Unit) {
        if (url.isNullOrEmpty()) {
            callback(false)
            return
        }
        if (url.startsWith("/")) {
            ZZRouter.build(url).navigate()
            callback(true)
            return
        }
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), callback)
    }

    private fun start(context: Context, intent: Intent, callback: (Boolean) -> Unit) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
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
