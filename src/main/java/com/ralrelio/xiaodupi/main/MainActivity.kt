/*
 * Hosts the app's single-activity navigation shell and decides at startup whether the app may
 * start. On creation it runs a chain of checks: health mode, metered-network blocking, runtime
 * permissions and cellular-data consent. Their combined result decides whether a CanStartApp event
 * is posted; when permissions have to be requested, onRequestPermissionsResult posts it instead
 * once storage access is not denied. It then wires a custom navigator and route tables into the
 * NavController and ZZRouter, and exposes the controller through a companion provider. It also
 * handles pay API intents and responses, pushing pay states into PayManager's LiveData, and reacts
 * to EventBus events for logout, forced quit and skeleton loading.
 */
package com.ralrelio.xiaodupi.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.ralrelio.common_watch.base.BaseCommonDialog
import com.ralrelio.common_watch.controller.AccountActivity
import com.ralrelio.common_watch.model.event.ChangeNavigationAvatarEvent
import com.ralrelio.common_watch.model.event.OnNotLoginNotifyMainEvent
import com.ralrelio.common_watch.model.event.OnShareSuccess
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.navigation.ZZNavigator
import com.ralrelio.xiaodupi.R
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.main.homepage.MainFragment
import com.ralrelio.xiaodupi.model.event.AccountQuitEvent
import com.ralrelio.xiaodupi.model.event.CanStartApp
import com.ralrelio.xiaodupi.model.event.OnForceQuitEvent
import com.ralrelio.xiaodupi.model.event.SkeletonLoadCompleteEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_splash
import com.ralrelio.xiaodupi.utils.skeleton.SkeletonUtils
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.zztcp.ZLog
import com.xtc.payapi.contact.BaseRequest
import com.xtc.payapi.contact.BaseResponse
import com.xtc.payapi.contact.IPayResponseCallback
import com.xtc.payapi.contact.SendPayMesToXTC
import com.xtc.payapi.paymanager.PayApiManager
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.ExecutionException
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiClient
import unnamed.BridgeProxy
import unnamed.ClickGuard
import unnamed.DefaultAppNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.HealthModeChecker
import unnamed.ImageLoader
import com.google.gson.Gson
import unnamed.LocalClothCache
import unnamed.Logger
import unnamed.NetworkPolicy
import unnamed.NetworkState
import unnamed.PayManager
import unnamed.KeyValueStore
import unnamed.RouteRegistry
import unnamed.ScreenUtils
import unnamed.ShareChannels
import unnamed.ShareHelper
import unnamed.SoundManager
import unnamed.TabletUtils
import unnamed.TextItemModel
import unnamed.ToastHelper
import unnamed.ToastHelper as ToastUtils
import unnamed.PageTracker as Tracker
import unnamed.GlobalUtils
import unnamed.WatchEnvironment
import unnamed.ZzxyAppDelegate

@Route(path = "/main/Main")
class MainActivity : BaseActivity(), AndroidFragmentApplication.Callbacks, AudioManager.OnAudioFocusChangeListener, IPayResponseCallback {
    /**
     * Injected by ARouter from the "show_photos" extra, but only re-read in onNewIntent after
     * inject(); when true the home fragment is asked to scrollToRecycler.
     */
    @JvmField
    @Autowired(name = "show_photos")
    var showPhotos = false

    /**
     * Set by the navigator's created callback once a MainFragment is built, so it stays null until
     * then and is always used through a safe call.
     */
    private var mainFragment: MainFragment? = null
    private var accountButton: ImageButton? = null
    private var pendingRunnable: Runnable? = null
    private var handler: Handler? = null
    /**
     * Read in onCreate from a key built from the current user id.
     */
    private var backgroundImage: String? = null
    /**
     * Created at the start of onCreate; onNewIntent relies on it, which holds because Android
     * delivers onNewIntent only after onCreate has run.
     */
    lateinit var authManager: PayApiManager
    private val className = MainActivity::class.java.name

    override fun getLayoutId(): Int = R.layout.rect_activity_main

    /**
     * Tracks app start on watches, shows a low-memory toast and a share prompt when the channel
     * code is empty, then runs finalCheck. The last check completes in a callback, possibly after
     * the user answers a dialog, so isDebugMode and the start event are set inside that callback
     * rather than at the end of this method.
     */
    private fun runStartupChecks() {
        if (!TabletUtils.isTablet()) {
            Tracker.getInstance().track("App", true, "zzxy")
        }

        // The health, metered-network and permission checks run synchronously and in this order;
        // the cellular check's callback then captures all three flags.
        val finalCheck = {
            val healthModeFlag = if (!TabletUtils.isTablet()) {
                HealthModeChecker.INSTANCE.init(this)
                if (HealthModeChecker.INSTANCE.isFinished()) {
                    Logger.e(className, "护眼模式检查-不通过")
                    false
                } else {
                    true
                }
            } else {
                true
            }

            var familyModeFlag = true
            if (isMeteredNetworkBlocked()) {
                if (!TabletUtils.isTablet()) {
                    PowerfulConfirmDialog.Builder(this@MainActivity).apply {
                        setContent(TextItemModel("家长不让使用流量哦，让家长在应用管理里打开只只学园的流量吧~"))
                        onCancel { finish() }
                        setOnConfirm { finish()}
                        build().apply {
                            show()
                        }
                    }
                    Logger.i("time_line", "家长模式不让使用哦")
                    Logger.e(className, "家长模式检查-不通过")
                    familyModeFlag = false
                }
            }
            val permissionFlag = checkPermissions()

            check4GAuth { _is4GPermitted ->
                if (!_is4GPermitted) {
                    Logger.e(className, "4G网络检查-不通过")
                }
                // The cellular notice is shown whenever a watch is on cellular, whether or not
                // consent was granted.
                if (NetworkState.getType() == NetworkState.CELLULAR && !TabletUtils.isTablet()) {
                    val string = ZZApplication.getContext().getString(R.string.notice_network_4g)
                    ToastUtils.show(string)
                }
                // Stores the AND of all four checks, for example permitted true, permissions
                // false, family true, health true gives false, so no CanStartApp is posted here.
                WatchEnvironment.getInstance().isDebugMode = _is4GPermitted && permissionFlag && familyModeFlag && healthModeFlag
                if (WatchEnvironment.getInstance().isDebugMode) {
                    postCanStartEvent()
                }
            }
        }

        val watchEnvironment = WatchEnvironment.getInstance()
        // maxMemory() is in bytes, so dividing by 1024*1024 gives megabytes; a 48 MB heap limit
        // gives 48, which is at most 50 and shows the toast. Startup continues either way.
        if (watchEnvironment.channelCode == "" && Runtime.getRuntime().maxMemory() / (1024 * 1024) <= 50) {
            ToastUtils.show("手表剩余内存过低哦~")
        }

        if (!TabletUtils.isTablet() && WatchEnvironment.getInstance().channelCode == "") {
            ShareHelper.show(this, "10173", object : ShareHelper.ResultListener {})
        }
        finalCheck()
    }

    /**
     * Only two channel codes can block. For "chumenww" it returns true only on a metered network
     * on API 24+ with background data restricted for this app, so below API 24 it is always false.
     * For the empty channel code it is true when NetworkPolicy.check("") passes and the device is
     * not on Wi-Fi. Any other channel returns false.
     */
    private fun isMeteredNetworkBlocked(): Boolean {
        val watchEnvironment = WatchEnvironment.getInstance()
        if (watchEnvironment.channelCode == "chumenww") {
            val connectivityManager: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (connectivityManager.isActiveNetworkMetered()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                        return true
                    }
                }
            }
        } else if (watchEnvironment.channelCode == "") {
            val policy = NetworkPolicy(this)
            val netState = NetworkState.getType()
            if (policy.check("") && netState != NetworkState.WIFI) {
                return true
            }
        }
        return false
    }

    private fun checkPermissions(): Boolean {
        val watchEnvironment = WatchEnvironment.getInstance()
        // True only on watches with a non-empty channel code.
        val isChumen = watchEnvironment.channelCode != "" && !TabletUtils.isTablet()
        val hasPermissionGranted = ArrayList<String>()
        val notGrantedPermissions = WatchEnvironment.getInstance().getDeniedPermissions(this@MainActivity, hasPermissionGranted)
        // isFirstBoot defaults to true when unset and is cleared only in this branch, so on
        // channels where isChumen is true it never changes. Both branches request the same denied
        // permissions with code 1603, which onRequestPermissionsResult expects, and both return
        // false.
        return if (KeyValueStore.get("isFirstBoot", true)
                && notGrantedPermissions.isNotEmpty()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !isChumen
        ) {
            KeyValueStore.put("isFirstBoot", false)
            ActivityCompat.requestPermissions(this@MainActivity, notGrantedPermissions.toTypedArray(), 1603)
            Logger.e(className, "权限检查-不通过")
            false
        } else if (notGrantedPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this@MainActivity, notGrantedPermissions.toTypedArray(), 1603)
            Logger.e(className, "权限检查-不通过")
            false
        } else {
            true
        }
    }

    private fun openAccount() {
        val intent = Intent(this, AccountActivity::class.java)
        startActivity(intent)
    }

    /**
     * Runs after the skeleton load event. On success with an image, the response JSON is stored
     * under PreferenceSplashData, and isCacheSucess records whether the image file is on disk. A
     * stored response with the same image and a successful cache is re-saved without downloading
     * again. A null image clears the stored value, and request errors are ignored.
     */
    private fun loadSplashData() {
        val parms = TreeMap<String, Any>()
        val apiRequest = ApiClient.instance.service.getWatchSplash(parms)
        apiRequest.setSuccessCallback { data: Response_splash ->
            if (data.image != null) {
                val localJson = KeyValueStore.get("PreferenceSplashData", "")
                //判断image是否已经保存到本地
                if (localJson.isNotEmpty()) {
                    val oldResponse_splash = Gson().fromJson(localJson, Response_splash::class.java)
                    if (oldResponse_splash != null && oldResponse_splash.image != null && oldResponse_splash.isCacheSucess && oldResponse_splash.image == data.image) {
                        //本次数据和上次数据一致，且图片也保存了
                        data.isCacheSucess = true
                        KeyValueStore.put("PreferenceSplashData", Gson().toJson(data))
                    } else { //数据不一致，要缓存image
                        // A separate thread is needed because cacheFuture.get() blocks until the
                        // 240x240 download finishes. An interrupted or failed download only prints
                        // the stack trace, leaving the previously stored JSON in place.
                        Thread(object : Runnable {
                            override fun run() {
                                val cacheFuture = ImageLoader.with(applicationContext)
                                        .load(data.image)
                                        .submit(240, 240)

                                try {
                                    val imgFile = cacheFuture.get() as File
                                    data.isCacheSucess = imgFile.exists()
                                    KeyValueStore.put("PreferenceSplashData", Gson().toJson(data))
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                } catch (e: ExecutionException) {
                                    e.printStackTrace()
                                }
                            }
                        }).start()
                    }
                } else {
                    // Same download path, used when nothing has been stored yet.
                    Thread(object : Runnable {
                        override fun run() {
                            val cacheFuture = ImageLoader.with(applicationContext)
                                    .load(data.image)
                                    .submit(240, 240)

                            try {
                                val imgFile = cacheFuture.get() as File
                                data.isCacheSucess = imgFile.exists()
                                KeyValueStore.put("PreferenceSplashData", Gson().toJson(data))
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            } catch (e: ExecutionException) {
                                e.printStackTrace()
                            }
                        }
                    }).start()
                }
            } else {
                KeyValueStore.put("PreferenceSplashData", "")
            }
        }
        apiRequest.setErrorCallback { }
        apiRequest.attachToActivity(this)
    }

    /**
     * Requires a fragment with id hostFragment in the layout, otherwise the !! throws. The created
     * and destroyed callbacks enable swipe-back only while the navigator holds at most one
     * fragment, that is the home screen.
     */
    private fun initNavigation() {
        val navController = findNavController(R.id.hostFragment)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.hostFragment)
        val zzNavigator = ZZNavigator(this@MainActivity,
                navHostFragment!!.childFragmentManager,
                R.id.hostFragment)
        zzNavigator.setCreatedCallback { fragment ->
            (fragment as? MainFragment)?.let {
                mainFragment = it
            }

            /**
             * 滑动手势只有在主页拥有
             */
            setSwipeGestureEnabled(
                    zzNavigator.getFragments().size <= 1
            )
        }
        zzNavigator.setDestroyedCallback {
            setSwipeGestureEnabled(
                    zzNavigator.getFragments().size <= 1
            )
        }

        // The same fragment route table goes both to the navigator and to ZZRouter, while ZZRouter
        // also receives the activity routes for ARouter.
        zzNavigator.setManifest(RouteRegistry.buildFragmentRoutes())

        ZZRouter.appendFragmentManifest(
                RouteRegistry.buildFragmentRoutes())
        ZZRouter.appendARouterManifest(
                RouteRegistry.buildActivityRoutes())

        // Registered before the graph is inflated, since NavInflater looks up each destination's
        // navigator by its name.
        navController.navigatorProvider.addNavigator(zzNavigator)
        //设置路由
        if (!TabletUtils.isTablet()) {
            val graph = navController.navInflater.inflate(R.xml.nav_graph_xiaodupi)
            graph.setStartDestination(R.id.mainFragment)
            navController.graph = graph
        }

        // Maps each fragment destination's class name to its nav id so ZZRouter can turn a
        // fragment class into a navigation target. Only direct children of the graph are visited;
        // nested graphs are not descended.
        val fragmentPathTable: MutableMap<String, Int> = mutableMapOf()
        navController.graph.forEach { des ->
            if (des is FragmentNavigator.Destination) {
                fragmentPathTable[des.className] = des.id
            }
        }
        ZZRouter.configFragmentPathForNavId(fragmentPathTable)
    }

    private fun postCanStartEvent() {
        EventBus.getDefault().post(CanStartApp())
    }

    /**
     * State 0 re-lays out the swipe-back layout and state 1 dismisses any visible toast; other
     * states get only the base behaviour.
     */
    override fun onSwipeProgress(state: Int, scrollPercent: Float) {
        super.onSwipeProgress(state, scrollPercent)
        when (state) {
            0 -> {
                swipeBackLayout?.requestLayout()
            }
            1 -> {
                ToastUtils.dismiss()
            }
        }
    }

    /**
     * Null fields become empty strings so the map never holds null, and the LinkedHashMap keeps
     * the keys in insertion order. Errors raise no toast, so a failed upload is silent.
     */
    private fun uploadPayResult(response: BaseResponse) {
        val parms: MutableMap<String, Any> = LinkedHashMap()
        parms["code"] = response.errorCode ?: ""
        parms["desc"] = response.errorDesc ?: ""
        parms["transaction"] = response.transaction ?: ""
        //自定义的 orderId 在 PayManager 中获取
        parms["order_id"] = (PayManager.Holder.getOrderId() ?: "")
        val apiRequest = ApiClient.instance.service.uploadXtcPayError(parms)
        apiRequest.setToastOnError(false)
        apiRequest.attachToActivity(this)
    }

    /**
     * Links the order id from PayManager to the returned open id; errors again raise no toast.
     */
    private fun uploadPayOpenId(response: SendPayMesToXTC.Response) {
        val parms: MutableMap<String, Any> = LinkedHashMap()
        parms["open_id"] = (response.openid ?: "")
        //自定义的 orderId 在 PayManager 中获取
        parms["order_id"] = (PayManager.Holder.getOrderId() ?: "")
        val apiRequest = ApiClient.instance.service.updateXtcOrderOpenId(parms)
        apiRequest.setToastOnError(false)
        apiRequest.attachToActivity(this)
    }

    /**
     * Tablets always pass. A watch with no network also passes so that startup is not blocked, and
     * only a toast tells the user. Wi-Fi, or consent already recorded in networkState, passes
     * directly; anything else goes to the consent dialog.
     */
    private fun check4GAuth(callback: ((Boolean) -> Unit)?) {
        if (TabletUtils.isTablet()) {
            callback?.invoke(true)
            return
        }
        val netState = NetworkState.getType()
        Logger.i("${netState} " + networkState)
        if (netState == NetworkState.UNAVAILABLE) {
            callback?.invoke(true)
            if (TabletUtils.isTablet()) {
                ToastHelper.instance.show("小朋友的网络不好嗷～")
            } else {
                ToastUtils.show("小朋友的网络不好嗷～")
                ZLog.logE(className, "show net error toast:check4GAuth")
            }
            return
        }
        // Example: on cellular with networkState still -1, the dialog path runs; after one
        // confirmation networkState is 1 and later calls pass straight through.
        if (networkState != 1 && netState != NetworkState.WIFI) {
            confirm4GUse(callback)
        } else {
            callback?.invoke(true)
        }
    }

    private fun confirm4GUse(callback: ((Boolean) -> Unit)?) {
        // Consent persists as 1 once confirmed and defaults to 0. A stored 1 also sets
        // networkState so that later checks in this process skip the dialog.
        val cache4GUse = KeyValueStore.get("PreferenceUseIn4GIsPermitted", 0)
        if (cache4GUse != 1) {
            // Lets the dismiss listener tell a button press from any other dismissal, so the
            // callback is not invoked a second time after a button already did so.
            var isDismissByClick = false
            // The dialog is built on the top activity, so it appears over whichever screen is in
            // front.
            val activity = ZzxyAppDelegate.getTopActivity()
            val dialog: BaseCommonDialog = PowerfulConfirmDialog.Builder(activity).run {
                val string = this@MainActivity.getString(R.string.notice_4g_confirm)
                setContent(TextItemModel(string))
                setOnConfirm {
                    KeyValueStore.put("PreferenceUseIn4GIsPermitted", 1)
                    networkState = 1
                    callback?.invoke(true)
                    isDismissByClick = true
                }
                onCancel {
                    networkState = 0
                    callback?.invoke(false)
                    isDismissByClick = true
                    finish()
                }
                build()
            }
            // A dismissal not caused by a button is treated as refusal: the callback gets false
            // and the app closes.
            dialog.withDismissListener { dialogInterface ->
                if (!isDismissByClick) {
                    Logger.i("isDismissByClick")
                    networkState = 0
                    callback?.invoke(false)
                    isDismissByClick = true
                    finish()
                }
            }
            dialog.show()
        } else {
            networkState = 1
            callback?.invoke(true)
        }
    }

    /**
     * Kills the process after the normal finish, so every finish() in this class ends the whole
     * app, not just this activity.
     */
    override fun finish() {
        super.finish()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * Clears the stored user id before showing a dialog on the top activity; status 99 selects the
     * other-device message. Both buttons close the app, and the clothing cache is cleared right
     * away, before the user answers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountQuitEvent(event: AccountQuitEvent) {
        KeyValueStore.put("PreferenceUserID", 0L)
        if (event.status == 99) {
            PowerfulConfirmDialog.Builder(ZzxyAppDelegate.getTopActivity()).apply {
                setTitle("")
                setContent(TextItemModel("当前账号已在其它手表登录，小朋友可以在该手表上登录其它账号哦~"))
                setConfirmText("")
                onCancel {
                    finish()
                }
                setOnConfirm { finish() }
                build().show()
            }
        } else {
            PowerfulConfirmDialog.Builder(ZzxyAppDelegate.getTopActivity()).apply {
                setTitle("")
                setContent(TextItemModel(""))
                setConfirmText("")
                onCancel {
                    finish()
                }
                setOnConfirm { finish() }
                build().show()
            }
        }
        LocalClothCache.getSharedInstance().clearAll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppExitBackground(notLoginEvent: OnNotLoginNotifyMainEvent) {
    }

    override fun onAudioFocusChange(focusChange: Int) {
    }

    /**
     * Startup checks run before navigation is set up, but they only show dialogs or post events,
     * so the navigation is configured either way. updateGoldFromData is reset on every creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("time_line", "")
        super.onCreate(savedInstanceState)
        authManager = PayApiManager(this)
        MainFragment.updateGoldFromData = false
        if (Logger.isDebugLogOn()) {
            ToastUtils.show("release开了日志哦！")
        }

        runStartupChecks()

        initNavigation()

        // ZZRouter and the companion provider receive the host's controller only after the
        // navigator and graph are configured.
        ZZRouter.setNavController(findNavController(R.id.hostFragment))
        // Stores a lambda, so the controller is looked up each time it is needed instead of being
        // captured once.
        setNavControllerProvider { this.findNavController(R.id.hostFragment) }
        Logger.i("time_line", "")

        accountButton = findViewById(R.id.accountButton) as ImageButton
        accountButton?.setOnClickListener { v ->
            // 快速点击判断
            if (ClickGuard.onClick(v)) return@setOnClickListener
            openAccount()
        }
        // The account switcher button is shown only in test mode.
        accountButton?.visibility = if (!WatchEnvironment.getInstance().isTestMode) View.GONE else View.VISIBLE

        val uid = GlobalUtils.instance.getUserId()
        // Example: user id 42 reads "background_42", defaulting to an empty string.
        backgroundImage = KeyValueStore.get("background_$uid", "")
        Logger.i("uid: " + uid)

        BridgeProxy.setListener(DefaultAppNavigator(this))
    }

    /**
     * Releases sound, skeleton and clothing-cache resources and clears the secure window flag
     * before super.onDestroy(). It also records app end on watches, paired with the start tracking
     * in runStartupChecks.
     */
    override fun onDestroy() {
        SoundManager.getInstance().release()
        SkeletonUtils.dispose()
        LocalClothCache.getSharedInstance().destroy()
        ScreenUtils.setSecureFlag(window, false)
        // Both fields must be set for the cleanup, and removeCallbacksAndMessages(null) drops
        // every pending message on that handler.
        if (handler != null && pendingRunnable != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
            pendingRunnable = null
        }
        if (!TabletUtils.isTablet()) {
            Tracker.getInstance().track("App", false, "zzxy")
        }
        KeyValueStore.put("isFirstInstall", false)
        NetworkState.setReady(true)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForceQuit(event: OnForceQuitEvent) {
        Logger.i("onForceQuit")
        finish()
    }

    override fun onNavigateUp(): Boolean {
        return findNavController(R.id.hostFragment).navigateUp()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNavigationBackgroundChange(event: ChangeNavigationAvatarEvent) {
        GlobalUtils.instance.getUser()?.image = event.avatar
    }

    /**
     * The home fragment's own auth manager sees the intent first. setIntent comes before inject
     * because ARouter reads extras from getIntent(), and the activity's pay manager then handles
     * the same intent, which can lead to onResponse.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainFragment?.apply {
            authApiManager?.handleIntent(intent, this)
        }
        setIntent(intent)
        ARouter.getInstance().inject(this)
        if (showPhotos) {
            mainFragment?.scrollToRecycler(false)
        }
        //支付回调
        authManager.handleIntent(intent, this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequest(baseRequest: BaseRequest) {
    }

    /**
     * Only a denied WRITE_EXTERNAL_STORAGE matters; other denials are ignored. Any other request
     * code, or an empty result, falls through to posting CanStartApp. Example: [CAMERA, WRITE]
     * with results [granted, denied] records the storage permission, shows the toast and closes
     * the app.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val tempPermissions: Array<String?> = arrayOfNulls(permissions.size)
        when (requestCode) {
            1603 -> if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            tempPermissions[0] = permissions[i]
                            Logger.d("permission： 没有读写权限")
                        } else {
                            Logger.d("permission： 获得读写权限")
                        }
                    }
                }
            }
        }
        val builder = StringBuilder()
        for (tempPermission in tempPermissions) {
            if (tempPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                builder.append("没有磁盘读写权限，无法下载保存衣服")
            }
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            ToastUtils.show(builder.toString())
            // The delay lets the toast be seen before finish() kills the process.
            Handler().postDelayed({ finish() }, 2000)
        } else {
            postCanStartEvent()
        }
    }

    /**
     * A non-empty open id is uploaded first. Error code "1" then posts the success state 1; any
     * other code shows a message, posts state 0, logs the details and uploads them.
     */
    override fun onResponse(baseResponse: BaseResponse) {
        if (baseResponse is SendPayMesToXTC.Response) {
            //接收 openid
            val response = baseResponse
            if (!TextUtils.isEmpty(response.openid)) {
                //上传 openid
                uploadPayOpenId(response)
            }
        }

        //支付结果
        if ("1" == baseResponse.errorCode) {
            Logger.i("XtcPayManager", "小天才支付成功")
            PayManager.Holder.getStateLiveData().postValue(PayManager.PayState(1))
        } else {
            // Listed codes each select a fixed message; any other code is shown as its raw value,
            // so "777" shows 777.
            val errorCode: String = when (baseResponse.errorCode) {
                "-1" -> {
                    ""
                }
                "1003" -> {
                    ""
                }
                "12001" -> {
                    ""
                }
                "12005" -> {
                    ""
                }
                "12006" -> {
                    ""
                }
                "12008" -> {
                    ""
                }
                "12009" -> {
                    ""
                }
                "12010" -> {
                    ""
                }
                "12012" -> {
                    ""
                }
                "12013" -> {
                    ""
                }
                "12099" -> {
                    ""
                }
                "12201" -> {
                    ""
                }
                else -> {
                    "" + baseResponse.errorCode
                }
            }
            ToastUtils.show(errorCode)
            Logger.d("XtcPayManager", "" + errorCode)
            PayManager.Holder.getStateLiveData().postValue(PayManager.PayState(0))

            //支付失败，打印日志，并上传服务器
            ZLog.logE("XtcPayManager", "" + baseResponse.errorCode
                    + ", errorDesc:" + baseResponse.errorDesc
                    + ", transaction:" + baseResponse.transaction
                    + ", orderId:" + PayManager.Holder.getOrderId())
            uploadPayResult(baseResponse)
        }
        // setValue must run on the main thread and applies at once, unlike the postValue calls
        // above, which are delivered later on the main loop.
        PayManager.Holder.getStateLiveData().value = PayManager.PayState(-1)
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareSuccess(event: OnShareSuccess) {
        ToastUtils.show("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSkeletonLoadCompleteEvent(event: SkeletonLoadCompleteEvent) {
        // The flag lives in the companion, so it outlasts activity recreation within the process.
        // Splash data is fetched only after this event.
        skeletonLoaded = true
        loadSplashData()
    }

    override fun onStart() {
        super.onStart()
        // Registers the share channels on every start.
        ShareChannels.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        // isFirstInstall is cleared both on stop and on destroy.
        KeyValueStore.put("isFirstInstall", false)
    }

    override fun isSkeletonLoaded(): Boolean = skeletonLoaded

    /** The avatar's libGDX fragment asks to leave: the app closes. */
    override fun exit() {
        exitApp()
    }

    /**
     * Ignores the base result and always reports true.
     */
    override fun isRootActivity(): Boolean {
        super.isRootActivity()
        return true
    }

    /**
     * Runs the base exit and the application's exit hook, then kills the process, so nothing after
     * this call runs.
     */
    override fun exitApp() {
        super.exitApp()
        Runtime.getRuntime().gc()
        ZZApplication.onExit()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /** Whether the app runs against the online server (true) or in test mode with the account switcher. */
    class ModeManager {
        fun isOnlineMode(): Boolean = !WatchEnvironment.getInstance().isTestMode
    }

    companion object {
        /**
         * Returned by isSkeletonLoaded and set only by the skeleton-load event.
         */
        private var skeletonLoaded = false

        /** False after the home screen's login failed, so the home screen logs in again. */
        @JvmStatic
        var isLoggedIn = false
            private set

        @JvmField
        val modeManager = ModeManager()

        @JvmStatic
        fun setLoginState(loggedIn: Boolean) {
            isLoggedIn = loggedIn
        }

        /**
         * Cellular consent within this process: -1 at start, 1 after consent, 0 after refusal.
         * check4GAuth reads it.
         */
        var networkState = -1

        /**
         * Set in onCreate; reading it before that throws UninitializedPropertyAccessException.
         */
        lateinit var navControllerProvider: () -> NavController

        @JvmName("provideNavController") // the property's own setter has the JVM name setNavControllerProvider
        private fun setNavControllerProvider(provider: () -> NavController) {
            navControllerProvider = provider
        }
    }
}
