package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.multidex.MultiDex
import com.ralrelio.common_watch.utils.audio.AudioController
import com.ralrelio.common_watch.utils.zzrouter.RouteTables
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.main.ZZApplication
import com.ralrelio.xiaodupi.main.ScreenOffReceiver
import com.ralrelio.xiaodupi.model.event.OnAppEnterToForeground
import com.ralrelio.xiaodupi.model.event.OnAppExitToBackground
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.zzfamily.App
import org.greenrobot.eventbus.EventBus
import org.xutils.x

/**
 * The zzxy (xiaodupi) app's set-up and lifecycle, which [ZZApplication] forwards to, both when it
 * runs on its own and when the family app hosts it: multidex, the watch library with the app's
 * environment, ARouter, the socket channel ([ZZXYTcpSetting]), the list of live activities, the
 * screen-off receiver and the switch between foreground and background.
 */
object ZzxyAppDelegate {
    private val activityList = ArrayList<Activity>()

    /** True while no activity of the app is started. */
    private var inBackground = true

    private lateinit var application: Application

    /** The live activities, oldest first. */
    @JvmStatic
    val activities: List<Activity>
        get() = activityList

    /** The newest live activity; throws NoSuchElementException when none is alive. */
    @JvmStatic
    fun getTopActivity(): Activity = activityList.last()

    /** Finishes every live activity, newest first. */
    @JvmStatic
    fun finishAllActivities() {
        for (activity in ArrayList(activityList).asReversed()) {
            activity.finish()
        }
    }

    fun isBackground(): Boolean = inBackground

    fun installMultiDex(context: Context) {
        MultiDex.install(context)
    }

    /** Whether a task of this app is on top of the watch (its top or base activity is ours). */
    fun isAppOnTop(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (task in am.getRunningTasks(100)) {
            if (task.topActivity?.packageName == context.packageName ||
                task.baseActivity?.packageName == context.packageName
            ) {
                return true
            }
        }
        return false
    }

    fun familyOnCreate(application: Application) {
        Logger.info("zzxy familyOnCreate")
        this.application = application
        ZZApplication.appContext = application.applicationContext
        // The family pages it opens (a friend's page) sign their calls through HttpUtils, which reads
        // the family app's context: the other way round from the family's App.initOnce.
        App.appContext = application
        AppWatch.InstanceHolder.instance.apply {
            setEnvironment(ZZXYEnv())
            init(application)
            setChannel("")
        }
        RouteTables.init(application)
        AppSdk.init(application, ZZXYTcpSetting())
        // the wardrobe's cloth downloads (ClothDownloader) go through xUtils
        x.Ext.init(application)
        // the voices of the memory cards: the player and its download cache
        AudioController.init(application)
        // the voices of the occupations' articles (ArticleListFragment): play() needs the context first
        VoicePlayer.getInstance().init(application)
        application.registerActivityLifecycleCallbacks(ActivityTracker())
        AwardsDialog.Builder.registerConverter(Response_checkDate.AwardsBean::class.java, AwardConverter.instance)
        AwardsDialog.Builder.registerHandler(Response_checkDate.AwardsBean::class.java, AwardDispatcher.INSTANCE)
        listenForScreenTurningOff(application)
        // Tablets get no started/stopped switch (see ActivityTracker), so they count as in front.
        if (TabletUtils.isTablet()) inBackground = false
    }

    private fun listenForScreenTurningOff(context: Context) {
        context.registerReceiver(
            ScreenOffReceiver(),
            IntentFilter(Intent.ACTION_SCREEN_OFF)
        )
    }

    private fun onEnterForeground() {
        Logger.debug("应用进入前台")
        inBackground = false
        EventBus.getDefault().post(OnAppEnterToForeground())
    }

    private fun onEnterBackground() {
        Logger.debug("应用进入后台")
        inBackground = true
        EventBus.getDefault().post(OnAppExitToBackground())
    }

    fun familyOnEnterForeground() {
        // The tracker may have switched already; the guard keeps the event from going out twice.
        if (inBackground) onEnterForeground()
    }

    fun familyOnExitBackground() {
        if (!inBackground) onEnterBackground()
    }

    fun familyOnTrimMemory(level: Int) {
    }

    fun familyOnResume() {
    }

    fun familyOnStop() {
    }

    fun familyOnKickOut() {
    }

    fun familyOnLogout() {
    }

    /** Keeps the activity list and tells foreground from background by the started count. */
    private class ActivityTracker : Application.ActivityLifecycleCallbacks {
        var startedCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityList.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            if (startedCount == 0 && inBackground && !TabletUtils.isTablet()) {
                onEnterForeground()
            }
            startedCount++
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            if (--startedCount == 0 && !inBackground && !TabletUtils.isTablet()) {
                onEnterBackground()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityList.remove(activity)
        }
    }
}
