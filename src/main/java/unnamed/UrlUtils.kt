package unnamed

import android.net.Uri

/** Reads and extends the query of a URL. */
object UrlUtils {

    /** The value of query parameter [name] of [url], or null. */
    @JvmStatic
    fun getQueryParameter(url: String?, name: String): String? =
        if (url.isNullOrEmpty()) null else Uri.parse(url).getQueryParameter(name)

    /** [url] with each "name=value" of [params] added to its query. */
    @JvmStatic
    fun appendParams(url: String, vararg params: String): String {
        if (params.isEmpty()) {
            return url
        }
        val fragment = url.substringAfter('#', "")
        val base = url.substringBefore('#')
        val separator = if (!base.contains('?')) "?" else if (base.endsWith("?") || base.endsWith("&")) "" else "&"
        val joined = base + separator + params.joinToString("&")
        return if (fragment.isEmpty()) joined else "$joined#$fragment"
    }
}
