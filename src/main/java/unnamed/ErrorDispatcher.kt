package unnamed

import android.content.Context
import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog
import com.ralrelio.zztcp.ZLog

/**
 * Where the HTTP requests (ApiRequest) report how each call ended, keyed by the call's path: a
 * refused call's message is toasted when the request shows its errors, and the loading dialog of a
 * request that asked for one is made here. The network monitor reports the connection type it
 * sees, which [networkStatus] then gives.
 */
class ErrorDispatcher {

    /** The connection type last reported by NetworkReachabilityManager. */
    @Volatile
    var networkStatus: NetworkReachabilityManager.NetworkStatus =
        NetworkReachabilityManager.NetworkStatus.NetworkReachabilityStatusUnknown
        private set

    /**
     * A call of [tag] ended with [status] (an HTTP code, or the server's status above 3) and
     * [message]; the message is toasted when [showError] is set.
     */
    fun dispatch(tag: String?, status: Int, message: String?, showError: Boolean) {
        ZLog.logE(TAG, "$tag failed, status $status: $message")
        if (showError && !message.isNullOrEmpty()) {
            ToastHelper.show(message)
        }
    }

    /** A call of [tag] succeeded. */
    fun dispatchResult(tag: String?, response: ApiResponse) {
        ZLog.logD(TAG, "$tag succeeded, request_id ${response.requestId}")
    }

    /** Shows and gives the loading dialog of a call of [tag]; without a context, the default one. */
    fun createLoadingDialog(tag: String?, context: Context?): LoadingDialog? {
        val dialog = if (context == null) DialogFactory.createDefault() else DialogFactory.createDialog(context)
        dialog?.showNow()
        return dialog
    }

    fun reportStatus(status: NetworkReachabilityManager.NetworkStatus) {
        networkStatus = status
    }

    companion object {
        private const val TAG = "ErrorDispatcher"

        private val instance = ErrorDispatcher()

        @JvmStatic
        fun getInstance(): ErrorDispatcher = instance
    }
}
