/*
 * Keeps the application context and wires up the connection layer. init stores the context, passes
 * the TCP settings to TcpSettingProxy and initialises ConnectionManager, while start and stop
 * drive SocketClient. init must run before start or getAppContext, because mContext is lateinit.
 * The first start registers an ActivityLifecycleTracker that counts started activities to detect
 * moves between foreground and background.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

object AppSdk {
    val instance: AppSdk get() = this
    private lateinit var mContext: Context
    private var initialized = false

    private var enabled = true

    fun init(application: Application, tcpSetting: TcpListener): AppSdk {
        mContext = application.applicationContext

        TcpSettingProxy.getInstance().setTcpSetting(tcpSetting)

        ConnectionManager.getInstance().init(mContext)
        return this
    }

    fun setEnabled(b: Boolean): AppSdk {
        enabled = b
        return this
    }

    fun start() {
        // The flag keeps repeated start calls from registering a second tracker. The socket itself
        // is started on every call.
        if (!initialized) {
            initialized = true

            (mContext as Application).registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        }

        SocketClient.getInstance().start()
    }

    fun stop() {
        SocketClient.getInstance().stop()
    }

    fun getAppContext(): Context {
        return mContext
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        companion object Defaults {
            private var inBackgroundSwitch = false

            //首次打开
            private var firstLaunch = false
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStarted(activity: Activity) {
            // A count of zero means no activity was started, so this start brings the app to the
            // foreground. Example: the first such start at launch only sets firstLaunch. After
            // going home and back, the next one reconnects, provided an auth token exists and the
            // network is available.
            if (activityCount == 0 && !inBackgroundSwitch) {
                ConnectionManager.getInstance().updateState(AppSdk.getAppContext())

                if (!firstLaunch) {
                    firstLaunch = true
                } else {
                    val token = TcpSettingProxy.getInstance().authToken
                    if (!TextUtils.isEmpty(token) && ConnectionManager.getInstance().isAvailable()) {
                        //登陆进入 前台 重连
                        SocketClient.getInstance().reconnect()
                    }
                }

                val notificationManager =
                    AppSdk.getAppContext().getSystemService(
                        Context.NOTIFICATION_SERVICE
                    ) as NotificationManager
                // Clears all of this app's notifications on every return to the foreground.
                notificationManager.cancelAll()
            }

            if (inBackgroundSwitch) {
                inBackgroundSwitch = false
            }

            activityCount++
        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
            activityCount--
            if (activityCount == 0) {
                if (!inBackgroundSwitch) {
                    SocketClient.getInstance().onEnterBackground()
                }
            }
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        private var activityCount = 0
    }

}
