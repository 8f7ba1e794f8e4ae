package unnamed

import android.content.Context

/**
 * The session token the server gave at login ("auth_token" of every request), kept in the
 * preferences so that a restart stays signed in; an empty token means signed out. Also signs the
 * socket's connect requests ([generateAuthKey]).
 */
object AuthManager {

    private const val KEY = "PreferenceAuthToken"

    @JvmStatic
    fun getAuthToken(): String = PreferenceStore.get(KEY, "")

    @JvmStatic
    fun getToken(): String = getAuthToken()

    /** Stores [token]; null signs out. */
    @JvmStatic
    fun setAuthToken(token: String?) {
        if (token.isNullOrEmpty()) {
            PreferenceStore.remove(KEY)
        } else {
            PreferenceStore.put(KEY, token)
        }
    }

    @JvmStatic
    fun saveAuthToken(token: String?) = setAuthToken(token)

    @JvmStatic
    fun clearAuthToken() = setAuthToken(null)

    @JvmStatic
    fun logout() = clearAuthToken()

    /**
     * The key a connect request carries: the MD5 of the app's package, the request's time (seconds)
     * and the socket host, so a key is good for one app, host and moment.
     */
    @JvmStatic
    fun generateAuthKey(context: Context, timestamp: Long, host: String): String =
        Md5Utils.getMD5(context.packageName + timestamp + host)
}
