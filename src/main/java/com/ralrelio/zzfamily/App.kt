package com.ralrelio.zzfamily

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Process
import com.ralrelio.common_watch.utils.zzrouter.RouteTables
import com.ralrelio.xiaodupi.main.ZZApplication
import com.ralrelio.zzfamily.model.FamilyInitModel
import com.ralrelio.zzfamily.ui.StartActivity
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import unnamed.AwardConverter
import unnamed.AwardDispatcher
import com.tencent.tinker.entry.DefaultApplicationLike
import unnamed.AppWatch
import unnamed.AuthManager
import unnamed.FamilyAppCache
import unnamed.ForegroundTracker
import unnamed.HttpUtils
import unnamed.InitInfoManager
import unnamed.Logger
import unnamed.PreferenceStore
import unnamed.TcpSdk
import unnamed.ZZXYEnv
import unnamed.ZZXYTcpSetting

/**
 * The zzfamily application. ZZApp and ZZTinkerApp are Tinker shells that create this class as their
 * delegate and hand it every application callback. The companion is the app's process-wide facade:
 * the application context, the one-time start-up once the user has accepted the agreement, the
 * login state, logging out, leaving and restarting the app, and the state of the hosted zzq module.
 */
class App(
    application: Application,
    tinkerFlags: Int,
    tinkerLoadVerifyFlag: Boolean,
    applicationStartElapsedTime: Long,
    applicationStartMillisTime: Long,
    tinkerResultIntent: Intent
) : DefaultApplicationLike(
    application, tinkerFlags, tinkerLoadVerifyFlag,
    applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent
) {

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = application
        AppWatch.getInstance().setEnvironment(ZZXYEnv("zzfamily"))
        // The family app hosts the zzxy screens: in family mode their calls carry the family login.
        AppWatch.getInstance().setVersion(HttpUtils.getAppVersion())
        application.registerActivityLifecycleCallbacks(ForegroundTracker.instance)
        // The watch kit follows the activities from the first one on (the router waits for the
        // app to be in front); it reads nothing the agreement covers.
        AppWatch.getInstance().init(application)
        // What needs the user's consent waits for the agreement; LoginNewActivity runs it once the
        // user accepts.
        if (PreferenceStore.get(KEY_AGREEMENT, false)) {
            initApplication()
        }
    }

    /**
     * Starts what may only run once the agreement is accepted: the router.
     */
    fun initApplication() {
        if (applicationReady) {
            return
        }
        applicationReady = true
        Logger.info("zzfamily initApplication")
        RouteTables.init(application)
    }

    companion object {
        private const val KEY_AGREEMENT = "PreferenceAgreeAgreement"

        /** The running application; set before any activity starts. */
        lateinit var appContext: Context

        /** The Tinker delegate of this process, null before the application is created. */
        var instance: App? = null
            private set

        private var applicationReady = false
        private var initialized = false

        /** True while the user has to log in again (after a logout or a kick-off). */
        private var needLogin = false

        /** Whether a zzfamily account is logged in on this device. */
        private var loggedIn = false

        /** True while the zzq module shows on top of the family home. */
        private var zzqShowing = false

        /** Set when the app comes back from the background, until the home resumes. */
        private var returnedToForeground = false

        fun getContext(): Context = appContext

        /** The result of login/familyInit, once the home has requested it. */
        fun getFamilyInitModel(): FamilyInitModel? = InitInfoManager.initModel

        /**
         * The start-up that needs the agreement, run once a process: the socket channel to the
         * server (its setting names the logged-in user), after [App.initApplication].
         */
        fun initOnce(application: Application) {
            instance?.initApplication()
            if (initialized) {
                return
            }
            initialized = true
            Logger.info("zzfamily initOnce")
            // The socket setting is the hosted zzxy module's, which reads that module's context.
            ZZApplication.appContext = application
            // The family hosts the zzxy module: the converter and handler of its check-in awards. (Its whole
            // familyOnCreate would start the watch kit a second time, whose late activity tracker then counts
            // the family as gone to the background.)
            AwardsDialog.Builder.registerConverter(Response_checkDate.AwardsBean::class.java, AwardConverter.instance)
            AwardsDialog.Builder.registerHandler(Response_checkDate.AwardsBean::class.java, AwardDispatcher.INSTANCE)
            // and the cloth downloads of its wardrobes (the castle rooms' too), which go through xUtils
            org.xutils.x.Ext.init(application)
            // and the voices of its memory cards
            com.ralrelio.common_watch.utils.audio.AudioController.init(application)
            TcpSdk.INSTANCE.setApplication(application)
                .setTcpSetting(ZZXYTcpSetting())
                .initTcpManager()
        }

        /** The legacy 3-in-1 shell: opens app [index] (0 zzq, 1 zzxy, 2 zzfm) and returns the tab to mark. */
        fun launchApp(context: Context, index: Int): Int {
            Logger.info("launchApp $index")
            return index
        }

        fun setZzqShowing(showing: Boolean) {
            zzqShowing = showing
        }

        fun setReturnedToForeground(returned: Boolean) {
            returnedToForeground = returned
        }

        fun setLoggedIn(loggedIn: Boolean) {
            this.loggedIn = loggedIn
        }

        fun setNeedLogin(needLogin: Boolean) {
            this.needLogin = needLogin
        }

        fun onMainActivityResume() {
            returnedToForeground = false
        }

        fun onHomeResumed() {
            zzqShowing = false
        }

        fun track(event: String, withUser: Boolean) {
            Logger.info("track $event" + if (withUser) " uid=" + FamilyAppCache.INSTANCE.getUserId() else "")
        }

        /** The health-mode dialog was closed: [reason] is logged, [restart] restarts the app. */
        fun dismissHealthMode(reason: String, restart: Boolean) {
            if (restart) {
                restartApp(reason, false)
            }
        }

        /** Leaves the zzq module and runs [onExit] once it is closed. */
        fun exitZzq(context: Context, onExit: (() -> Unit)?) {
            zzqShowing = false
            onExit?.invoke()
        }

        /** Switches the home to app [index] (1 zzxy); [restart] reopens the home first. */
        fun switchApp(activity: Activity, index: Int, restart: Boolean) {
            Logger.info("switchApp $index")
            if (restart) {
                restartApp("switchApp", false)
            }
        }

        /** Drops the session of this device: token, user, cached app info; the next start logs in. */
        fun onLogout(activity: Activity?) {
            AuthManager.setAuthToken(null)
            FamilyAppCache.INSTANCE.clearSession()
            loggedIn = false
            needLogin = true
            activity?.finish()
        }

        /** Logs out for [reason] and goes back to the start screen ([kill] ends the process instead). */
        fun logout(reason: String, kill: Boolean) {
            Logger.info("logout: $reason")
            onLogout(null)
            restartApp(reason, kill)
        }

        /** Logs out from [activity], then runs [callback] (the start screen opens when it is null). */
        fun logoutWithCallback(activity: Activity, callback: (() -> Unit)? = null) {
            onLogout(activity)
            if (callback != null) {
                callback()
            } else {
                restartApp("logout", false)
            }
        }

        /** Opens the start screen in a fresh task; with [kill] the process ends instead. */
        fun restartApp(reason: String, kill: Boolean) {
            Logger.info("restartApp: $reason")
            if (kill) {
                Process.killProcess(Process.myPid())
                return
            }
            appContext.startActivity(Intent(appContext, StartActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }

        /** Closes every screen of the app ([kill] also ends the process). */
        fun exitApp(reason: String, kill: Boolean) {
            Logger.info("exitApp: $reason")
            for (activity in ForegroundTracker.activities.toList()) {
                activity.finish()
            }
            if (kill) {
                Process.killProcess(Process.myPid())
            }
        }
    }
}
