package com.ralrelio.zzfamily.view.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView

/**
 * The app's web view (X5's, which falls back to the system one): a page that asks for a file gets
 * the one the user picks in the screen the hosting activity opened for it.
 */
class AdvancedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /** The page waiting for a file, set while the picker is open. */
    var fileCallback: ValueCallback<Array<Uri>>? = null

    /** Hands the picked file (none when the user cancelled) to the waiting page. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_FILE) {
            return
        }
        val callback = fileCallback ?: return
        fileCallback = null
        val uri = data?.data
        callback.onReceiveValue(if (resultCode == Activity.RESULT_OK && uri != null) arrayOf(uri) else null)
    }

    companion object {
        const val REQUEST_FILE = 51426
    }
}
