package unnamed

import android.content.Context
import com.ralrelio.tcplib.core.TCPHostInfo
import com.ralrelio.zzq.main.App
import com.ralrelio.zzq.model.event.AccountQuitEvent
import com.ralrelio.zzq.model.event.ImConnectedEvent
import com.ralrelio.zzq.model.event.ImDisConnectedEvent
import com.ralrelio.zzq.model.event.ImReConnectedEvent
import com.ralrelio.zzq.utils.network.model.Connect
import org.greenrobot.eventbus.EventBus

/**
 * zzq's side of the socket channel: where to connect (the zzq environment), how to sign in (the
 * connect payload), and what the screens hear of its state.
 */
class ZzqSdkListener : TcpListener {
    /** A disconnect is reported only after a connect. */
    private var wasConnected = false
    private var firstConnection = true

    // State 2 means connected, state 3 disconnected; the first connection is not a reconnect.
    override fun OnConnectState(state: Int) {
        when (state) {
            2 -> {
                EventBus.getDefault().post(ImConnectedEvent())
                wasConnected = true
                if (firstConnection) {
                    firstConnection = false
                    return
                }
                EventBus.getDefault().post(ImReConnectedEvent())
            }
            3 -> {
                if (!wasConnected) {
                    return
                }
                wasConnected = false
                EventBus.getDefault().post(ImDisConnectedEvent())
            }
        }
    }

    override fun getAuthToken(): String {
        return ""
    }

    override fun getConnectInfo(): String {
        val hostKey = (EnvHolder.currentEnv() as ZZXYEnv).hostKey
        return Connect.getConnectReqPayload(App.appContext, hostKey)
    }

    override fun getTcpHostInfo(): TCPHostInfo {
        return (EnvHolder.currentEnv() as ZZXYEnv).hostInfo
    }

    override fun getUid(): String {
        return WatchEnvironment.userId.toString()
    }

    /** The account signed in on another watch: the home screen tells the child and closes. */
    override fun onKickOff() {
        EventBus.getDefault().post(AccountQuitEvent(99))
    }

    override fun onNetworkBreak() {
        ToastHelper.show("小朋友的网络不好嗷～")
    }

    override fun onServerError(errorMessage: String?) {
        errorMessage?.let { ToastHelper.show(it) }
    }

    override fun showLoading(context: Context?): LoadingHandle {
        val loadingDialog = if (context == null) {
            DialogFactory.createLoading()
        } else {
            DialogFactory.createLoading(context)
        }
        return LoadingAdapter(loadingDialog)
    }

    companion object {
        /** Whether the socket channel is to run (tablets start it through [ZzqSdkManager]). */
        @JvmStatic
        fun isEnabled(): Boolean = AppSdk.isEnabled()
    }
}
