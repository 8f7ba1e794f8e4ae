package unnamed

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/** Keeps the page's own web links in the app's web view instead of handing them to a browser. */
class DefaultWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false
        }
        view.loadUrl(url)
        return true
    }
}
