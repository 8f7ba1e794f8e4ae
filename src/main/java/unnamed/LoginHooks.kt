package unnamed

/**
 * Told of each zzq login request (CommonParamsInterceptor) before it is sent.
 */
object LoginHooks {
    private const val TAG = "LoginHooks"

    @JvmStatic
    fun onLoginRequest() {
        Logger.info(TAG, "zzq login request")
    }
}
