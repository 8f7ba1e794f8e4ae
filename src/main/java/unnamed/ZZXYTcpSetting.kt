/*
 * Receives callbacks from the TCP layer and turns them into app behaviour: connection changes
 * become EventBus events, connection parameters come from the current ZZXYEnv and the user id,
 * server errors become toasts, and a kick-off either posts an event on tablets or ends the
 * process. wasConnected and firstConnection carry state between OnConnectState calls, so one
 * instance has to see the callbacks in order.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.ralrelio.tcplib.core.TCPHostInfo
import com.ralrelio.xiaodupi.main.ZZApplication
import com.ralrelio.xiaodupi.model.event.ImConnectedEvent
import com.ralrelio.xiaodupi.model.event.ImDisConnectedEvent
import com.ralrelio.xiaodupi.model.event.ImReConnectedEvent
import com.ralrelio.xiaodupi.utils.network.model.Connect
import com.ralrelio.zztcp.ZLog
import org.greenrobot.eventbus.EventBus
import java.io.PrintWriter
import java.io.StringWriter

class ZZXYTcpSetting : TcpListener {
    /**
     * Set on every connect and cleared on disconnect, so repeated disconnect states post one event
     * and a disconnect before any connect posts none.
     */
    var wasConnected = false
    var firstConnection = true

    // State 2 means connected, state 3 disconnected; the first connection is not reported as a reconnect.
    override fun OnConnectState(state: Int) {
        var str: String? = null
        when (state) {
            // ImConnectedEvent goes out on every connect, but the first one returns early,
            // skipping ImReConnectedEvent and the log line.
            2 -> {
                EventBus.getDefault().post(ImConnectedEvent())
                str = "OnImReConnected"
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
                str = "OnImDisConnected"
                EventBus.getDefault().post(ImDisConnectedEvent())
            }
        }
        if (str != null) {
            Logger.debug(logTag, str)
        }
    }

    override fun getAuthToken(): String {
        return ""
    }

    override fun getConnectInfo(): String {
        val app = ZZApplication.getAppContext()
        // Casts the current environment to ZZXYEnv; any other environment throws
        // ClassCastException.
        val hostKey = (EnvHolder.currentEnv() as ZZXYEnv).hostKey
        val connectReqPayload = Connect.getConnectReqPayload(app, hostKey)
        Logger.debug("connectInfo = $connectReqPayload")
        return connectReqPayload
    }

    override fun getTcpHostInfo(): TCPHostInfo {
        return (EnvHolder.currentEnv() as ZZXYEnv).hostInfo
    }

    override fun getUid(): String {
        return GlobalUtils.instance.getUserId().toString()
    }

    override fun onKickOff() {
        Logger.debug("账号在其它地方登录了哦~")
        if (TabletUtils.isTablet()) {
            EventBus.getDefault().post(KickOffEvent())
            return
        }
        val mainHandler = Handler(Looper.getMainLooper())
        // Phones run LogAndKillTask on the main thread, where the toast, report and exit happen
        // before the process is killed.
        mainHandler.post(LogAndKillTask(mainHandler))
    }

    override fun onNetworkBreak() {
        ToastHelper.show("小朋友的网络不好\u55f7～")
        ZLog.logE(logTag, "show net error toast:onNetworkBreak")
    }

    override fun onServerError(errorMessage: String?) {
        // On a tablet with network available the error is dropped; a null message shows no toast.
        if (TabletUtils.isTablet() && ConnectionManager.getInstance().isNetworkAvailable()) {
            return
        }
        errorMessage?.let {
            ToastHelper.show(errorMessage)
        }
    }

    override fun showLoading(context: Context?): LoadingHandle {
        val loadingDialog = if (context == null) {
            DialogFactory.createLoading()
        } else {
            DialogFactory.createLoading(context)
        }
        return LoadingAdapter(loadingDialog)
    }

    private class LogAndKillTask(private val handler: Handler) : Runnable {

        override fun run() {
            ToastHelper.show("账号在其它地方登录了哦~")
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            // A made-up exception supplies a stack trace, so the report records where the kill was
            // triggered.
            Exception("killProcess_zzxytcpsetting").printStackTrace(printWriter)
            CrashReporter.report(stringWriter.toString(), "killProcess_zzxytcpsetting")
            ZZApplication.exitApp()
            // exitApp runs first and the process is killed 2000 ms later on the same handler.
            handler.postDelayed(KillProcessAction, 2000L)
        }

        object KillProcessAction : Runnable {
            override fun run() {
                Process.killProcess(Process.myPid())
            }
        }

    }

    companion object {
        @JvmField
        val logTag: String = ZZXYTcpSetting::class.java.simpleName
    }

}
