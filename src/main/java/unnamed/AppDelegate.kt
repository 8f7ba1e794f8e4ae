/*
 * Tracks the app's foreground and background state and sets up its shared services when the host
 * calls the FamilyAppCallback hooks. familyOnCreate stores the Application and its context first,
 * because the logging, services and broadcast receiver set up later all read them. Start and stop
 * counts from ActivityTracker, or the family hooks, flip inBackground and call onEnterForeground
 * or onEnterBackground. Those methods start or stop background music and post an EventBus event.
 * AlarmBroadcastHandler reads the App alarm and call flags, so music stays off while an alarm or
 * call is showing.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.multidex.MultiDex
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.zzq.main.App
import com.ralrelio.zzq.model.PKShop.AwardsModel
import com.ralrelio.zzq.model.ZzqInfo
import com.ralrelio.zzq.model.api.ApiProvider
import com.ralrelio.zzq.model.api.MusicApi
import com.ralrelio.zzq.model.event.OnAppEnterToForeground
import com.ralrelio.zzq.model.event.OnAppExitToBackground
import com.ralrelio.zztcp.ZLog
import org.xutils.x
import org.greenrobot.eventbus.EventBus

/**
 * 应用生命周期
 */
object AppDelegate : FamilyAppCallback {
    /**
     * 应用广播接收者
     */
    private lateinit var alarmReceiver: AppBroadcastReceiver


    /**
     * Runs once, on first access to AppDelegate. Both handlers are registered against the same
     * model class: the primary shows zzq's awards, the secondary takes them.
     */
    init {
        AwardsDialog.Builder.registerConverter(AwardsModel::class.java, PrimaryAwardsHandler.getInstance())
        AwardsDialog.Builder.registerHandler(AwardsModel::class.java, SecondaryAwardsHandler.getInstance())
    }
    /**
     * Filled and emptied by ActivityTracker on create and destroy, so it holds every Activity not
     * yet destroyed, in creation order.
     */
    private val activities = ArrayList<Activity>()
    /** 当前所在Activity */
    val topActivity get() = ServerConfig.currentActivity()
    /** 是否在后台 */
    private var inBackground = true

    fun getActivityList(): List<Activity> {
        return activities
    }

    fun isInBackground(): Boolean {
        return inBackground
    }

    /**
     * 应用回到前台
     */
    fun onEnterForeground() {
        Logger.debug("应用进入前台")
        inBackground = false
        ZZRouter.listenAppForeground()
        //启动BGM
        if (App.isAlarmStart.not() && App.isCallStart.not()) {
            playBattleBgm()
        }
        EventBus.getDefault().post(OnAppEnterToForeground())
    }

    /**
     * 应用进入后台
     */
    fun onEnterBackground() {
        Logger.debug("应用进入后台")
        inBackground = true
        ZZRouter.listenAppBackground()
        //关闭BGM
        stopBackgroundTask()
        EventBus.getDefault().post(OnAppExitToBackground())
    }

    fun canShowActivity(clazz: Class<*>?): Boolean {
        // The class is checked only for null; otherwise the result depends only on whether there
        // is a current Activity.
        return clazz != null && topActivity != null
    }

    fun installMultiDex(context: Context) {
        MultiDex.install(context)
    }

    /**
     * 判断应用是否在最前端
     */
    fun isAppRunningTop(context: Context?): Boolean {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans at most 100 running tasks and returns true as soon as one has a top or base
        // activity whose package starts with the app's package prefix.
        val list = am.getRunningTasks(100)
        for (item in list) {
            if (item.topActivity?.packageName?.startsWith("com.ralrelio.zzq") == true ||
                item.baseActivity?.packageName?.startsWith("com.ralrelio.zzq") == true
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 应用Service
     */
    fun initAppServices() {
        // Must run after familyOnCreate has set application, which init receives.
        MonitorHub.getInstance().apply {
            appName = "zzq"
            appInfo = ZzqInfo()
            logProvider = LogBridge()
            keyValueStore = StorageBridge()
            init(application)
        }
    }

    /**
     * 跟踪Activity并统计前后台切换
     */
    class ActivityTracker : Application.ActivityLifecycleCallbacks {
        /**
         * Counts Activities between onStart and onStop. Android starts a new Activity before it
         * stops the old one, so going from A to B gives 1, 2, 1, and the count reaches 0 only when
         * nothing is visible.
         */
        var startedCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            // The transition from 0 to 1 fires only if the state is still background, so it cannot
            // repeat a foreground change already made by familyOnEnterForeground. Tablets skip
            // this path.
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
            // Decrements first, then checks. The last stop, taking the count from 1 to 0, moves
            // the app to the background only if it is not there already.
            if (--startedCount == 0 && !inBackground && !TabletUtils.isTablet()) {
                onEnterBackground()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            
        }

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
        }
    }

    /**
     * 播放战斗节奏音乐
     */
    fun playBattleBgm() {
        val api: MusicApi = ApiProvider.INSTANCE.soundApi()
        // Nothing is requested unless the stored play mode is 2.
        if (SpTalkPlay.getPlayMode() == 2) {
            api.battleBgm().request()
        }
    }

    /**
     * 停止播放后台音乐
     */
    fun stopBackgroundTask() {
        MusicPlayerManager.getInstance().releaseAll()
    }
    
    class LogBridge : LogProvider {
        override fun flush(flush: Boolean) {
            ZLog.appenderFlush(flush)
        }

        override fun log(tag: String, msg: String) {
            ZLog.logI(tag, msg)
        }

        override fun getLogPaths(time: Long): List<String> {
            return ZLog.getLogPathsByTime(time)
        }
    }

    class StorageBridge {
        fun <T> get(key: String, defaultValue: T): T {
            return KeyValueStore.get(key, defaultValue)
        }
        fun put(key: String, value: Any?) {
            KeyValueStore.put(key, value)
        }
    }

    /**
     * 初始化ZLog日志
     */
    fun initZLog() {
        val suffixArr = arrayOf(".")
        val excludeArr = "com.ralrelio.zzq"
        // The package string split on "." gives ["com", "ralrelio", "zzq"], so suffix is "zzq",
        // and that is passed as the log name prefix.
        var suffix = excludeArr.split(*suffixArr).last()
        Logger.info("openZLog: $suffix")
        val path = "${appContext.filesDir}/log"
        FileUtil.createDir(path)
        val logPath = "${appContext.filesDir}/zlog"
        // The log directory is created before the appender opens; logPath holds the cache
        // directory and path the log directory.
        ZLog.setLogLevel(2)
        ZLog.appenderOpen(0, logPath, path, suffix, true, "19e4a7fe54c5595ebde22e4086a418e18aa2529747334ec18a7a0a20aa5a9f482f60497764e5323ab11e69762f0ee388c91544cb14698f972c82d9c0e155f48b")
    }

    /**
     * 注册广播接收者
     */
    fun registerAlarmReceiver() {
        // The receiver is also stored in the field, so unregisterAlarmReceiver can release it.
        // Calling unregister before this runs throws, because the lateinit field is still unset.
        val alarmReceiver = AppBroadcastReceiver()
        alarmReceiver.setListener(AlarmBroadcastHandler)
        val filter = IntentFilter().apply {
            addAction("com.xtc.alarmclock.action.ALARM_VIEW_SHOWING")
            addAction("com.xtc.alarmclock.action.ALARM_STOP")
            addAction("com.android.server.telecom.CALL_DISPLAY_ACTION")
        }
        appContext.registerReceiver(alarmReceiver, filter)
        this.alarmReceiver = alarmReceiver
    }

    /**
     * 解除注册广播接收者
     */
    fun unregisterAlarmReceiver() {
        appContext.unregisterReceiver(alarmReceiver)
    }

    object AlarmBroadcastHandler : AppBroadcastReceiver.Listener {
        override fun onAppReceive(context: Context?, intent: Intent?) {
            val action = intent!!.action
            Logger.info("AppBroadcastReceiver ${action}")
            when (action) {
                Intent.ACTION_SCREEN_OFF -> {
                    Logger.info("AppBroadcastReceiver 锁屏")
                }
                Intent.ACTION_SCREEN_ON -> {
                    Logger.info("AppBroadcastReceiver 开屏")
                }
                Intent.ACTION_USER_PRESENT -> {
                    Logger.info("AppBroadcastReceiver 解锁")
                }
                "com.xtc.alarmclock.action.ALARM_VIEW_SHOWING" -> {
                    App.isAlarmStart = true
                    stopBackgroundTask()
                }
                "com.xtc.alarmclock.action.ALARM_STOP" -> {
                    App.isAlarmStart = false
                    //恢复BGM
                    if (App.isCallStart.not() && isInBackground().not()) {
                        playBattleBgm()
                    }
                }
                "com.android.server.telecom.CALL_DISPLAY_ACTION" -> {
                    stopBackgroundTask()
                }
                else -> {}
            }
        }
    }

    private lateinit var application: Application
    private lateinit var appContext: Context

    override fun familyOnCreate(application: Application) {
        Logger.info("zzq familyOnCreate")
        // These two fields must be set before any later step, since initZLog, initAppServices and
        // registerAlarmReceiver read them.
        this.application = application
        this.appContext = application.applicationContext
        App.appContext = this.appContext
        ServerConfig.init(application)
        WatchEnvironment.createTestAccounts()
        NetworkReachabilityManager.getInstance().startMonitoring(appContext)
        x.Ext.init(application)
        AppWatch.getInstance().apply {
            setEnvironment(ZzqEnvironment())
            // On tablets the watch SDK setup is skipped, and so are ZLog and the app services
            // below.
            if (!TabletUtils.isTablet()) {
                this@apply.init(application)
                this@apply.setChannel("")
                AppSdk.instance.init(application, ZzqSdkListener())
            }
        }
        AppContextProvider.getInstance().apply {
            setProxyName("ZZQ")
            setNetworkApi(Logger.getDelegate())
            registerProxy("zzq", ZzqProxy())
        }
        if (!TabletUtils.isTablet()) {
            initZLog()
            initAppServices()
        }
        if (TabletUtils.isTablet() && ZzqSdkListener.isEnabled()) {
            ZzqSdkManager.getInstance().start()
        }
        // From here on, Activity start and stop counts drive foreground changes on phones.
        application.registerActivityLifecycleCallbacks(ActivityTracker())
        BitmapUtil.init(appContext)
        AudioFocusManager.initManager(appContext)
        registerAlarmReceiver()
        // Tablets do not count Activities for background changes, so they begin in the foreground.
        if (TabletUtils.isTablet()) this.inBackground = false
    }

    override fun familyOnTrimMemory(level: Int) {

    }

    override fun familyOnResume() {
        // Runs the SDK init again on each resume, except on tablets.
        if (!TabletUtils.isTablet()) AppSdk.instance.init(application, ZzqSdkListener())
    }

    override fun familyOnEnterForeground() {
        // Guarded so a host signal cannot repeat a transition that ActivityTracker has already
        // made.
        if (inBackground) {
            onEnterForeground()
        }
    }

    override fun familyOnStop() {
    }

    override fun familyOnExitBackground() {
        if (inBackground.not()) {
            onEnterBackground()
        }
    }

    override fun familyOnKickOut() {
    }

    override fun familyOnLogout() {
    }

    override fun familyOnTerminate() {
        // Needs registerAlarmReceiver to have run in familyOnCreate first.
        this.unregisterAlarmReceiver()
    }

}
