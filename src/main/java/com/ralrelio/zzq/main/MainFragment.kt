package com.ralrelio.zzq.main

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.ralrelio.common_watch.controller.AccountActivity
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.common_watch.utils.share.ScreenShotHandleDialog
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.zzq.R
import com.ralrelio.zzq.base.BaseFragment
import com.ralrelio.zzq.main.result.ResultFragment
import com.ralrelio.zzq.main.share.PkResultShareFragment
import com.ralrelio.zzq.main.vip.VipActivity
import com.ralrelio.zzq.model.PKShop.AwardsModel
import com.ralrelio.zzq.model.api.ApiProvider
import com.ralrelio.zzq.model.api.MusicApi
import com.ralrelio.zzq.model.battle.BattleInfo
import com.ralrelio.zzq.model.battle.BattleInfoModel
import com.ralrelio.zzq.model.battle.EndBattleModel
import com.ralrelio.zzq.model.battle.InitBattleModel
import com.ralrelio.zzq.model.battle.StartBattleModel
import com.ralrelio.zzq.model.battle.Team
import com.ralrelio.zzq.model.event.AccountQuitEvent
import com.ralrelio.zzq.model.event.ImConnectedEvent
import com.ralrelio.zzq.model.event.OnAppEnterToForeground
import com.ralrelio.zzq.model.event.OnAppExitToBackground
import com.ralrelio.zzq.model.event.OnMainResume
import com.ralrelio.zzq.model.event.OnMatchSuccessDialogScrollStateChangedEvent
import com.ralrelio.zzq.model.event.OnRankResultShow
import com.ralrelio.zzq.model.event.ShareItemEvent
import com.ralrelio.zzq.model.login.CheckDateAward
import com.ralrelio.zzq.model.login.LoginModel
import com.ralrelio.zzq.model.login.SplashModel
import com.ralrelio.zzq.model.login.UserRankInfo
import com.ralrelio.zzq.model.match.CheckMatchModel
import com.ralrelio.zzq.model.match.ConfirmMatchModel
import com.ralrelio.zzq.model.match.JoinMatchModel
import com.ralrelio.zzq.model.result.PkResult
import com.ralrelio.zzq.view.dialog.ConfirmDialog
import com.ralrelio.zzq.view.dialog.NavigationDialog
import com.ralrelio.zztcp.ZLog
import com.xtc.authapi.communication.BaseRequest
import com.xtc.authapi.communication.BaseResponse
import com.xtc.authapi.communication.SendAuth
import com.xtc.authapi.interfaces.IAuthApiEventHandler
import com.xtc.authapi.manager.AuthApiManager
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlinx.android.synthetic.main.fragment_main.*
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ApiRequest
import unnamed.SocketRequest
import unnamed.AppEnvironment
import unnamed.AppDelegate
import unnamed.AppSdk
import unnamed.AudioFocusManager
import unnamed.AwardItemConverter
import unnamed.AwardManager
import unnamed.NotifyHub
import unnamed.BattleUiListener
import unnamed.BridgeProxy
import io.reactivex.disposables.Disposable
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.ClientLog
import kotlinx.coroutines.CoroutineScope
import unnamed.DensityUtil
import unnamed.DialogFactory
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import unnamed.FeatureFlags
import unnamed.GlobalUtils
import unnamed.QrCodeUtils
import com.google.gson.Gson
import unnamed.ImageLoader
import unnamed.ImageLoader as ImageManager
import unnamed.LinkHelper
import unnamed.Logger
import unnamed.LottieCache
import unnamed.LoopSound as MatchSound
import unnamed.MatchStateTracker
import unnamed.MatchStatus
import unnamed.NetUtil
import unnamed.NetworkReachabilityManager
import io.reactivex.Observable
import unnamed.PageTracker
import unnamed.PkGoldItemManager
import unnamed.PkResultCache
import unnamed.BattleInfoHelper
import unnamed.KeyValueStore
import unnamed.RedDotManager
import com.airbnb.lottie.RenderMode
import io.reactivex.schedulers.Schedulers
import unnamed.ScreenUtils
import unnamed.ServerEvent
import unnamed.ServerTimeUtils
import org.greenrobot.eventbus.Subscribe
import unnamed.SocketClient
import unnamed.TimeSync
import unnamed.ToastHelper
import unnamed.TrackingHelper
import unnamed.UserSession
import unnamed.WatchEnvironment
import unnamed.WatchEnvironmentSync
import kotlinx.coroutines.launch

/**
 * 首页搓招界面
 */
class MainFragment : BaseFragment(),
    PKFragment.BattleListener,
    BattleUiListener,
    NavigationDialog.OnNavigationListener, PkGoldItemManager.PkGoldChangeListener,
    PkGoldItemManager.ItemChangeListener, IAuthApiEventHandler {

    /**
     * Static fields outlive any single fragment instance and keep their values for the life of the
     * process. surrendered is set by surrenderBattle and cleared when a battle starts, ends or is
     * quit; while it is true, handleBackPressed shows no quit dialog in battle. mobileDataPolicy
     * is -1 until the mobile-data question is answered, then 0 after a decline or 1 after consent,
     * as set in checkMobileData.
     */
    companion object {
        private const val TAG = "MainFragment"

        /** 本次PK是否已主动投降 */
        var surrendered = false

        /** 记录4G使用策略*/
        var mobileDataPolicy = -1
    }

    override fun getLayoutId() = R.layout.fragment_main

    // ==================================================
    //      Elements
    // ==================================================

    private val runningAnimators = ArrayList<ValueAnimator>()

    /**
     * 退出确认框倒计时时长
     */
    private var matchTimeoutSeconds: Int = 3000

    /**
     * 主页背景图
     */
    private var centerImageUrl = ""

    /**
     * 二维码 url
     */
    private var qrCodeUrl = ""

    /**
     * 返回处理：结果页、已结束的PK页和匹配中状态
     */
    private val backPressHandler: () -> Boolean = backPress@{
        // A hidden fragment returns false so that another back handler on MatchStateTracker can
        // take the event.
        if (isHidden) {
            return@backPress false
        }
        // Only the topmost child is checked, because ResultFragment and PKFragment are stacked in
        // flContainer and the last one added is the one on screen.
        val fragments = childFragmentManager.fragments
        val fragment = if (fragments.size > 0) fragments.last() else null
        if (fragment != null && fragment is ResultFragment) {
            resetResultState()
            MatchStateTracker.setActive(false)
        } else {
            // A PK page that has finished is closed directly. Every other case (battle still
            // running, or PK feature off) goes through the quit-dialog logic, and that logic's
            // result is returned as is.
            if (pkFragment?.isFinished() != true || !FeatureFlags.pkEnabled) {
                return@backPress handleBackPressed()
            }
            swipeBackLayout?.closeSwipe()
            pkFragment?.close()
        }
        // Both closing paths report the press as handled.
        true
    }

    /**
     * Runs the max-login-time reminder posted by scheduleDelayedReset. After five minutes in the
     * background, onAppExitBackground clears and nulls it, so no reminder fires;
     * onAppEnterForeground rebuilds it and starts a full new maxLoginTime countdown.
     */
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * 是否处于暂停状态
     */
    private var paused = false

    /**
     * 是否需要在恢复时请求授权
     */
    private var pendingXtcAuth = false

    /**
     * Becomes true on the first onResp, after which sendXtcAuthRequest returns without sending, so
     * no further auth request goes out from this instance.
     */
    private var xtcAuthDone = false

    /**
     * 启动动画延时重播的任务
     */
    private var pendingAction: Disposable? = null

    /**
     * 启动动画结束
     */
    private var lottieEndListener: Animator.AnimatorListener? = null

    /**
     * 用户是否已经发送初始化请求
     */
    private var initRequested: Boolean = false

    /**
     * 等待授权的权限
     */
    private var pendingPermissions: Array<String>? = null

    /**
     * 登录状态 0:登录中 1:成功 -1:失败
     */
    private var loginState = 0

    /**
     * 是否已到达最长登录时长
     */
    private var rankResultShowing = false

    /**
     * Holds the dialog built by showAwardsDialog; a new call dismisses the old one first, and its
     * dismiss callback nulls the field.
     */
    private var awardsDialog: AwardsDialog? = null
    /**
     * Built from the login response's userRankInfo. It is shown right after login unless check-in
     * awards come first, in which case the awards dismiss callback shows it.
     */
    private var rankDialog: ConfirmDialog? = null
    /**
     * Coin-use confirmation from didClickStart. It is force-dismissed when a battle starts or
     * turns out to have ended, so it does not stay on top of the PK page.
     */
    private var endDialog: ConfirmDialog? = null
    /**
     * True from the first line of startCoinInsert until the coin animation ends or is cancelled.
     * It blocks a second start, and it tells the quit dialogs and handleMatchInProgress that a
     * coin is being inserted rather than a match running.
     */
    private var startRequested = false

    /**
     * 是否已扣除点券
     */
    private var battleStarted = false
    /**
     * Looping match sound started together with the matching animation; cancelMatch,
     * onConfirmMatchEvent and resetMatchUi stop it.
     */
    private var matchSound: MatchSound? = null
    /**
     * Timer and task are created together in startMatchTimer and both set to null in
     * stopMatchTimer, so each match countdown gets a new Timer thread.
     */
    private var matchTimer: Timer? = null
    private var matchTimerTask: TimerTask? = null
    /**
     * Seconds elapsed in the current match wait. It is reset to 0 before each countdown and
     * incremented on the Timer thread, once per 1000 ms tick.
     */
    private var matchElapsed = 0

    /**
     * 是否正在请求对局信息
     */
    private var battleInfoLoading = false
    /**
     * One quit dialog is reused while it is open. Its dismiss, confirm and cancel listeners null
     * it, so the next back press builds a new one with new listeners.
     */
    private var quitDialog: ConfirmDialog? = null
    /**
     * Non-null from startBattle until pendingTransition runs after the shrink animation;
     * finished-page checks in back and swipe handling read it.
     */
    private var pkFragment: PKFragment? = null
    /**
     * Deferred child-fragment swap, set by onBattleFinished or onBattleQuit and run only from the
     * end of animateFrameContainer(false). It clears itself, so it runs once.
     */
    private var pendingTransition: (() -> Unit)? = null
    /**
     * Listener used for a single result animation run: it plays the result sound, then hands
     * lavStart back to lottieEndListener.
     */
    private var lottieSoundListener: Animator.AnimatorListener? = null
    /**
     * Mobile-data confirmation, created on demand in checkMobileData and nulled by either of its
     * buttons.
     */
    private var fourGDialog: ConfirmDialog? = null

    /**
     * 胜利控制点击的次数
     */
    private var resultClickCount = 0

    /**
     * 进入后台后的延时handler
     */
    private var backgroundHandler: Handler? = null

    /**
     * 对战信息
     */
    private var battleInfoModel: BattleInfoModel? = null

    /**
     * 主页右上角状态  0:查卷   1:对战结果
     */
    private var viewState = 0

    /**
     * Assigned only once ensureNetwork reports a usable network, so onStart checks isInitialized
     * before dismissing it.
     */
    private lateinit var navigationDialog: NavigationDialog

    /**
     * 二维码bitmap缓存
     */
    private var qrBitmap: Bitmap? = null

    /**
     * Id from the latest EndBattle event. lookupBattle and startBattle refuse to enter a battle
     * with this id and show the battle-result toast instead.
     */
    private var lastBattleId: String? = null

    /**
     * Stays null in family mode, so handleIntent and sendXtcAuthRequest do nothing there.
     */
    private var authApiManager: AuthApiManager? = null

    // ==================================================
    //      Animators
    // ==================================================
    private var bounceAnimator: ObjectAnimator? = null
    /**
     * Replaced on each fadeCenterImage call; onDestroy cancels only the most recent one.
     */
    private var fadeAnimator: ValueAnimator? = null

    // ==================================================
    //      Lifecycle
    // ==================================================

    fun getBattleStatus(): Int {
        // Reads the process-wide match state. Values used in this class are 0 idle, 1 matching and
        // 2 in battle.
        return MatchStatus.instance.getState()
    }

    /**
     * Fetches splash data and stores it as JSON under PreferenceSplashData, with isCacheSuccess
     * recording whether the image file was downloaded. Another screen may read it on the next
     * launch.
     */
    private fun loadSplash() {
        val request = ApiProvider.INSTANCE.api().getZzqSplash(TreeMap<String, Any>())
        request.showLoading(true)
        request.setSuccessCallback { model: SplashModel ->
            if (model.image != null) {
                // 预缓存
                val localJson: String = KeyValueStore.get("PreferenceSplashData", "")
                if (localJson.isNotEmpty()) {
                    val oldSplash = Gson().fromJson(localJson, SplashModel::class.java)
                    // The same image URL already downloaded means no new download: only the
                    // metadata is rewritten, with the cached flag carried over.
                    if (oldSplash.image != null && oldSplash.isCacheSuccess && oldSplash.image == model.image) {
                        model.isCacheSuccess = true
                        KeyValueStore.put("PreferenceSplashData", Gson().toJson(model))
                        return@setSuccessCallback
                    }
                }
                // Runs on a plain thread because future.get() blocks until the image loader has
                // fetched the file.
                Thread {
                    // The 240 x 240 submit returns a future for the downloaded file. If it is
                    // interrupted or fails, nothing is written, so any earlier stored entry stays
                    // as it was.
                    val future =
                        ImageManager.with(requireContext()).load(model.image).submit(240, 240)
                    try {
                        val downloadedFile: File = future.get()
                        model.isCacheSuccess = downloadedFile.exists()
                        KeyValueStore.put("PreferenceSplashData", Gson().toJson(model))
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    }
                }.start()
            } else {
                // With no image in the response, the stored entry is overwritten so the old splash
                // is not kept.
                KeyValueStore.put("PreferenceSplashData", "")
            }
        }
        request.attachToFragment(this@MainFragment)
    }

    /**
     * Startup order matters: the rest-period check can return early, before any registration,
     * network check or request, leaving the screen inert behind the dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // loginDuration is the rest length in seconds and lastLocalTime is the wall-clock millis
        // when the rest started; showRestReminder writes both.
        val loginDuration: Int = KeyValueStore.get("PreferenceUserTime", 0) //单位：s
        val lastLocalTime: Long = KeyValueStore.get("PreferenceMinLoginFinishLocalTime", 0L)

        // Example: loginDuration 600 and 570 s passed gives 30 s left, value 0.5 < 1, so the text
        // reads "30秒". With 100 s passed, 500/60 = 8.33 is rounded up to 9.
        if (lastLocalTime > 0L && !AppEnvironment.isFamilyMode()) {
            val curTime = System.currentTimeMillis()
            val passedSeconds = (curTime - lastLocalTime) / 1000
            Logger.logV("onCreate $loginDuration $lastLocalTime $curTime $passedSeconds")
            if (passedSeconds < loginDuration) {
                val value = (loginDuration - passedSeconds) / 60.0
                val remainDuration = if (value < 1) {
                    "${loginDuration - passedSeconds}秒"
                } else {
                    ceil(value).toInt().toString()
                }
                val confirmDialog = ConfirmDialog(requireContext())
                confirmDialog.setContentText("小朋友休息一下，" + remainDuration + "以后再来玩吧")
                confirmDialog.setSingleButton(true)
                confirmDialog.setDismissOnButtons(true, true)
                confirmDialog.setCountdown(true, 5 * 1000)
                confirmDialog.setConfirmText("")
                // Leaving the dialog ends the activity. If the app is already in the background,
                // the process is also killed after 500 ms.
                confirmDialog.setDismissListener(DialogInterface.OnDismissListener {
                    requireActivity().finish()
                    if (AppDelegate.isInBackground()) {
                        Analytics.log("")
                        Handler().postDelayed({
                            android.os.Process.killProcess(android.os.Process.myPid())
                        }, 500L)
                    }
                })
                confirmDialog.show()
                // Skipping the rest of setup means no listeners are registered that onDestroy
                // would later remove.
                return
            }
        }

        // Page tracking and the auth manager are set up only outside family mode; family mode
        // leaves authApiManager null.
        if (!AppEnvironment.isFamilyMode()) {
            PageTracker.getInstance().track("App", true, "")

            authApiManager = AuthApiManager(requireContext())
        }

        // 预加载动画
        LottieCache.preload(requireContext(), "")
        LottieCache.preload(requireContext(), "")
        LottieCache.preload(requireContext(), "")
        LottieCache.preload(requireContext(), "zhuye_book_shengli/zhuye_book_shengli.json")
        LottieCache.preload(requireContext(), "zhuye_book_shibai/zhuye_book_shibai.json")
        LottieCache.preload(requireContext(), "zhuye_book_pingju/zhuye_book_pingju.json")
        LottieCache.preload(requireContext(), "zhuye_toubi/data.json")

        // The NotifyHub and EventBus registrations are paired with unregister calls in onDestroy.
        // The @Subscribe handlers below depend on the EventBus one.
        NotifyHub.getInstance().register(this)
        EventBus.getDefault().register(this)

        // May show the mobile-data dialog and finish initialisation asynchronously, or never
        // finish it if the user declines.
        checkNetworkAndInit()
        // onPkGoldChanged and onItemChanged update the counters from here on; both listeners are
        // removed in onDestroy.
        PkGoldItemManager.getInstance().addPkGoldChangeListener(this)

        PkGoldItemManager.getInstance().addItemChangeListener(this)
        CoroutineScope(Dispatchers.IO).launch {
        }

        RedDotManager.observeFlag("collection_zzq_daily_open", false)
        RedDotManager.observeFlag("collection_zzq_daily_open_study_center", false)
        // observeRedDot uses viewLifecycleOwner, so it has to run after the view exists, as it
        // does here in onViewCreated.
        BridgeProxy.clearZzqShowing()
        // 初始化红点监听
        observeRedDot()
    }

    // ==================================================
    //      Requests
    // ==================================================

    fun checkNetworkAndInit() {
        // The guard only holds once requestInit has set initRequested. That flag stays false when
        // the PK feature is off and returns to false after an init error, so in those cases the
        // setup runs again.
        if (initRequested) return // 确保请求只能发一次
        // Only ok == true builds the UI and sends the requests. A false result (no network, or
        // mobile data declined) leaves the screen without click handlers.
        ensureNetwork { ok ->
            if (ok) {
                showNavigationDialog()
                initView()
                // Login and init are sent one after the other without waiting on each other;
                // didClickStart checks both results before letting a match start.
                requestLogin()
                requestInit()
            }
        }
    }

    /**
     * Clears every listener first, so only the 3-second replay loop from lottieEndListener stays
     * on lavStart.
     */
    override fun playStartAnimation() {
        lavStart.removeAllAnimatorListeners()
        lavStart.addAnimatorListener(lottieEndListener)
        lavStart.setAnimation("")
        lavStart.setImageAssetsFolder("")
        lavStart.playAnimation()
    }

    /**
     *  init 请求
     */
    private fun requestInit() {
        // Sends the last click times for the question bank and the PK shop, stored per uid,
        // together with device details. The reply can show awards, resume a wait or battle already
        // known to the server, and start the auth or permission step.
        if (!FeatureFlags.pkEnabled) {
            return
        }

        // Set before the request goes out, so onImConnected and didClickStart do not send a second
        // init meanwhile; the error callback clears it to allow a retry.
        initRequested = true
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["question_bank_click_time"] =
            KeyValueStore.get("PreferenceLastClickQuestionLibrary" + UserSession.instance.uid, 0).toString()
        params["pk_shop_click_time"] =
            KeyValueStore.get("PreferenceLastClickPKShop" + UserSession.instance.uid, 0).toString()

        // 运营商
        val operator = GlobalUtils.getSimOperator(requireContext())
        params["carrier"] = operator
        // 联网方式
        val connectType = GlobalUtils.getNetworkType(requireContext())
        params["network"] = connectType
        // 分辨率
        val resolution = ScreenUtils.getResolution(requireContext())
        params["resolution"] = resolution
        // 设备型号
        params["device_name"] = Build.BRAND + " " + Build.MANUFACTURER + " " + Build.MODEL
        // 系统版本号
        val systemVersion = Build.VERSION.RELEASE
        params["system_version"] = systemVersion
        val request = ApiProvider.INSTANCE.api().init(params)
        request.showLoading(false)
        request.setSuccessCallback { model: InitBattleModel ->
            GlobalUtils.getInstance().setInitBattleModel(model)

            // The award dialog is shown only when the server reports no battle or wait. Otherwise
            // only the message is passed on, which keeps a dialog off the match screen.
            if (model.awardInfo != null) {
                if (model.battleInfo.status == "none") {
                    AwardManager.getInstance().showAward(requireContext(), model.awardInfo)
                } else {
                    AwardManager.getInstance().showMessage(model.awardInfo.messageInfo, model.awardInfo.awardList)
                }
            }
            // 已经在对局中 或者 正在匹配中
            if (model.battleInfo.status == "battle") {
                // A battle already under way is rejoined: cancelMatch stops any matching UI and
                // hands the id to lookupBattle.
                model.battleInfo.battleId?.let {
                    ZLog.logI(TAG, "init - STATUS_BATTLE")
                    cancelMatch(it)
                }
            } else if (model.battleInfo.status == "wait") {
                // A pending wait restores the matching UI and timer with the server's timeout. One
                // PK gold is taken from the local counter, while battleStarted stays false.
                MatchStatus.instance.setState(1)
                matchSound = ApiProvider.INSTANCE.soundApi().match().apply { play() }
                lavMatchAnim.visibility = View.VISIBLE
                lavMatchAnim.playAnimation()
                centerImage.setImageResource(R.drawable.bg_qinghuayuan)
                ivMainQrCode.visibility = View.GONE
                resetResultState()
                PkGoldItemManager.getInstance().spendPkGold(1)
                startMatchTimer(model.battleInfo.timeOutTime)
            }
            // Outside family mode a code is requested. If the fragment is paused, the request is
            // deferred to onResume through pendingXtcAuth; otherwise it is sent at once.
            if (model.isNeedCode && !AppEnvironment.isFamilyMode()) {
                if (paused) {
                    pendingXtcAuth = model.isNeedCode
                } else {
                    sendXtcAuthRequest()
                }
            } else {
                requestPermissions()
            }
        }
        request.setErrorCallback { error ->
            initRequested = false
            error?.printStackTrace()
        }
        request.attachToFragment(this@MainFragment)
    }

    /**
     * This fragment is the listener, so tab taps arrive at onTabSelected.
     */
    private fun showNavigationDialog() {
        navigationDialog = NavigationDialog(requireContext(), viewLifecycleOwner)
        navigationDialog.setListener(this)
        navigationDialog.show()
    }

    /**
     * An empty URL falls back to the built-in background and leaves the QR view alone. Otherwise
     * the remote image is loaded at 320 x 360 and the QR code is shown.
     */
    @SuppressLint("CheckResult")
    private fun refreshCenterImage() {
        if (centerImageUrl.isEmpty()) {
            centerImage.setImageResource(R.drawable.img_zhuye_beijing)
            return
        }
        ImageLoader.with(context)
            .load(centerImageUrl)
            .apply {
                override(320, 360)
                placeholder(R.drawable.img_zhuye_beijing)
            }.into(centerImage)
        //展示二维码
        ivMainQrCode.visibility = View.VISIBLE
        // The QR bitmap is built once, on the IO scheduler, and cached in qrBitmap. Later calls
        // skip generation, and the view keeps the bitmap it already shows.
        if (!TextUtils.isEmpty(qrCodeUrl) && qrBitmap == null) {
            val qrcodeSize = DensityUtil.dpToPx(110f)
            Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    qrBitmap = QrCodeUtils.createQrCode(qrCodeUrl, qrcodeSize, qrcodeSize, Color.parseColor(""))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (qrBitmap != null) {
                        ivMainQrCode.setImageBitmap(qrBitmap!!)
                    }
                }
        }
    }

    /**
     * The login reply feeds the rest of the screen: the rest check, quit countdown, start tap
     * handler, user session, SDK start, background and QR, rank and award dialogs, PK counters,
     * splash cache and the max-login timer.
     */
    private fun requestLogin() {
        val request: ApiRequest<LoginModel> = ApiProvider.INSTANCE.api().login(TreeMap<String, Any>())
        request.showLoading(true)
        request.setSuccessCallback { model: LoginModel ->
            if (!AppEnvironment.isFamilyMode()) {
                checkMinLoginInterval()
            }

            // Zero or negative values keep the current quit-dialog countdown.
            if (model.quitConfirmDuration > 0) {
                matchTimeoutSeconds = model.quitConfirmDuration
            }

            // The center image becomes a start button only when the server allows matching from
            // the homepage; otherwise only the start views react.
            if (model.homepageCanMatch == 1) {
                centerImageClick.setOnClickListener {
                    if (ClickGuard.onClick(it)) return@setOnClickListener
                    didClickStart()
                }
            }
            UserSession.instance.setUser(model.zzUser)
            if (model.zzUser.uid != null) KeyValueStore.put("PreferenceUserID", model.zzUser.uid)
            GlobalUtils.getInstance().loginModel = model

            if (!AppEnvironment.isFamilyMode()) {
                AppSdk.instance.start()
            }
            if (model.zzqBackgroundQrCode != null) {
                qrCodeUrl = model.zzqBackgroundQrCode
            }

            if (!TextUtils.isEmpty(model.zzqBackground)) {
                centerImageUrl = model.zzqBackground
                refreshCenterImage()
            }

            if (model.userRankInfo != null) {
                rankDialog = buildRankDialog(model.userRankInfo)
            }
            // Check-in awards take priority. If they are shown, the rank dialog waits for the
            // awards dialog to close, as showCheckAwards passes backToMatch = true.
            if (model.checkAwardInfo != null && !model.checkAwardInfo.awardList.isEmpty()) {
                showCheckAwards(model.checkAwardInfo)
            } else if (model.userRankInfo != null) {
                rankDialog?.show()
            }

            // Seeds the shared counters from the login data; the change listeners registered in
            // onViewCreated refresh the labels.
            PkGoldItemManager.getInstance().pkGold = model.zzUser.pkGoldNum
            PkGoldItemManager.getInstance().itemCount = model.zzUser.itemNum
            loadSplash()
            addSuspensionLayout()
            // Set after the rest of the login handling, so didClickStart treats login as finished
            // only once this data is in place.
            loginState = 1

            CoroutineScope(Dispatchers.IO).launch {
            }
            WatchEnvironmentSync.getInstance().sync()

            //分享背景图片
            if (model.shareBackground != null) {
                ScreenShotHandleDialog.frontImageUrl = model.shareBackground.bgFront
                ScreenShotHandleDialog.backImageUrl = model.shareBackground.bgBack
            }

            // maxLoginTime is in seconds; after it runs out, scheduleDelayedReset shows or queues
            // the rest reminder.
            if (!AppEnvironment.isFamilyMode()) scheduleDelayedReset(model.maxLoginTime) // 规定时间后，客户端提示休息
        }
        request.setErrorCallback {
            Logger.logD("", "login failed")
            // -1 makes the next start tap call requestLogin again instead of showing a hint.
            loginState = -1
        }
        request.attachToFragment(this@MainFragment)
    }

    /**
     * The red-dot flag toggles the navigation dot between VISIBLE and INVISIBLE for as long as the
     * view lifecycle lasts.
     */
    fun observeRedDot() {
        RedDotManager.observe("zzq_battle", viewLifecycleOwner, Observer<Boolean> {
            rdvNavigation.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
    }

    /** 主动点击开始 */
    private fun didClickStart() {
        // Runs only when idle and not a rapid repeat tap. Checks are made in order: rest reached,
        // start already requested, network, login state, init, time sync, then battles left and
        // gold. Each failing check ends the tap with a hint or a retry.
        if (MatchStatus.instance.getState() == 0 && !ClickDebouncer.isRapidClick()) {
            if (rankResultShowing) {
                showRestReminder()
                return
            }
            if (startRequested) return

            // Every branch that does not return assigns hint, and the single toast at the end
            // shows it.
            val hint: String
            if (!NetworkReachabilityManager.getInstance().isReachable) {
                hint = ""
            } else if (loginState == 0) {
                hint = "正在登陆。。。"
            } else {
                // A failed login is retried quietly; the user has to tap again once it succeeds.
                if (loginState == -1) {
                    requestLogin()
                    return
                }

                // Init is sent here if it never went out or failed, and the tap ends without a
                // hint.
                if (FeatureFlags.pkEnabled && !initRequested) {
                    requestInit()
                    return
                }

                // A match is not started before server time is known, because startBattle times
                // the frame animation from TimeSync's server time.
                if (!TimeSync.instance.isSynced()) {
                    TimeSync.instance.sync()
                    hint = "正在同步服务器时间。。。"
                } else {
                    if (GlobalUtils.getInstance().loginModel.hasLeftBattleNum()) {
                        endDialog = ConfirmDialog(requireActivity())
                        // With gold available, the confirm button pops any leftover share page and
                        // then plays the coin animation; cancelling does nothing.
                        if (PkGoldItemManager.getInstance().pkGold > 0) {
                            endDialog!!.setSwipeBackEnabled(true)
                            val dialog = endDialog!!
                            dialog.setCancelListener(object : ConfirmDialog.CancelListener {
                                override fun onCancel() {
                                }
                            })
                            dialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {
                                override fun onConfirm() {
                                    checkShareFragment()
                                    startCoinInsert()
                                }
                            })
                            dialog.setDismissListener(DialogInterface.OnDismissListener {
                                endDialog = null
                            })
                            dialog.setContentText(getString(R.string.notice_main_use_gold))
                            dialog.show()
                            return
                        }
                        // With battles left but no gold, the user is sent to the shop: the member
                        // detail page in family mode, the regular shop otherwise.
                        val route = if (AppEnvironment.isFamilyMode()) {
                            val menuList = arrayOf("zzq_member")
                            ZZRouter.build("/shop/ShopDetail")
                                .withString("type", "zzq_member")
                                .withString("family", "zzq_battle")
                                .withStringArray("menu_list", menuList)
                        } else {
                            ZZRouter.build("/zzq/main/shop")
                        }
                        route.navigate()
                        return
                    }
                    // No battles left: the hint includes the daily maximum from the login model.
                    hint = "" + GlobalUtils.getInstance().loginModel.userBattleMaxNum + ""
                }
            }
            ToastHelper.show(hint)
        }
    }

    /** 进入匹配倒计时 */
    private fun startMatchTimer(timeOutTime: Long) {
        // The task runs on the Timer thread every 1000 ms, starting at once. Each tick while
        // matching adds one second and polls checkMatch on every fifth tick. Past timeOutTime it
        // stops, quits the match (refunding one gold) and resets the UI. Example: timeOutTime 30
        // polls at 5, 10, …, 30 and times out on tick 31.
        matchElapsed = 0
        stopMatchTimer()
        if (matchTimer == null) matchTimer = Timer()
        if (matchTimerTask == null) {
            matchTimerTask = object : TimerTask() {
                override fun run() {
                    // 没有匹配到继续匹配
                    if (MatchStatus.instance.getState() != 1) return
                    Logger.logD("matchTime: $matchElapsed, timeOutTime: $timeOutTime")
                    matchElapsed += 1
                    if (matchElapsed > timeOutTime) {
                        stopMatchTimer()
                        quitMatch()
                        // resetMatchUi touches views, so it is posted to the UI thread; quitMatch
                        // and the counter stay on the Timer thread.
                        requireActivity().runOnUiThread { resetMatchUi() }
                        ToastHelper.show("")
                    } else if (matchElapsed % 5 == 0) {
                        checkMatch()
                    }
                }
            }
        }
        matchTimer?.schedule(matchTimerTask, 0L, 1000L)
    }

    // 到达最长登录时长后提示休息
    private fun scheduleDelayedReset(timeOutTime: Int) {
        // After timeOutTime seconds (1800 gives 1,800,000 ms) the rest flag is set. The reminder
        // shows at once only when idle; otherwise didClickStart or OnRankResultShow shows it
        // later.
        mainHandler?.postDelayed({
            rankResultShowing = true
            if (MatchStatus.instance.getState() == 0) {
                showRestReminder()
            }
        }, timeOutTime * 1000L)
    }

    // check匹配结果
    private fun checkMatch() {
        // A battle id while not already in battle means the match is made, so the battle is
        // entered. A match key while matching is confirmed. Failures are ignored, and the next
        // poll five seconds later tries again.
        val map = HashMap<String, String>()
        val request = ApiProvider.INSTANCE.imApi().checkMatch(map)
        request.setSuccessListener(object : SocketRequest.SuccessListener<CheckMatchModel> {
            override fun onResponse(model: CheckMatchModel) {
                // 已经对局成功了
                if (model.battleId != null && getBattleStatus() != 2) {
                    cancelMatch(model.battleId!!)
                }
                // 匹配中，需要确认匹配
                if (model.matchKey != null && getBattleStatus() == 1) {
                    confirmMatch(model.matchKey!!)
                }
            }
        })
        request.setFailureListener(SocketRequest.FailureListener { _, _ -> })
        request.execute()
    }

    /**
     * Tears down the matching state (sound, quit dialog, timer) and then looks up the battle.
     * Every path into a battle goes through here.
     */
    private fun cancelMatch(battleId: String) {
        matchSound?.stop()
        quitDialog?.dismiss()
        stopMatchTimer()
        lookupBattle(battleId)
    }

    /**
     *  用户主动投降
     */
    private fun surrenderBattle() {
        // Marks the surrender before the request so that back presses stop offering it again, and
        // cancels BattleInfoHelper's pending request. battleInfoModel must be set, which
        // startBattle ensures before state 2.
        ZLog.logI("", "用户主动投降")
        surrendered = true
        BattleInfoHelper.COMPANION_INSTANCE.instance.cancelRequest()
        val map = HashMap<String, String>()
        val battleInfo = battleInfoModel?.battleInfo
        map["battle_id"] = battleInfo!!.id
        val request = ApiProvider.INSTANCE.imApi().surrenderBattle(map)
        request.setShowLoading(true)
        request.setSuccessListener(object : SocketRequest.SuccessListener<Any> {
            override fun onResponse(model: Any) {
                pkFragment?.onSurrendered()
                // The PK page is told of the surrender only after the server accepts it; a failure
                // leaves surrendered true with the battle still on screen.
                MatchStateTracker.setActive(false)
            }
        })
        request.setFailureListener(SocketRequest.FailureListener { _, _ -> })
        request.execute()
    }

    /**
     *  用户主动退出匹配；done 在服务器答复（或请求失败）后调用
     */
    private fun quitMatch(done: () -> Unit = {}) {
        // Refunds one gold and releases audio focus before the request, so the local counter is
        // restored even if the quit fails. done runs on success or failure, which lets onDestroy
        // wait for the reply before killing the process.
        PkGoldItemManager.getInstance().addPkGold(1)
        AudioFocusManager.cancelFocus(this@MainFragment)
        battleStarted = false

        val map = HashMap<String, String>()
        val request = ApiProvider.INSTANCE.imApi().quitMatch(map)
        request.setSuccessListener(SocketRequest.SuccessListener { done() })
        request.setFailureListener(SocketRequest.FailureListener { _, _ -> done() })
        request.execute()
    }

    /**
     *  确认匹配
     */
    private fun confirmMatch(matchKey: String) {
        // Replies are ignored; the battle itself arrives later as a StartBattle event or a
        // checkMatch poll with a battle id.
        val map = HashMap<String, String>()
        map["match_key"] = matchKey
        val request = ApiProvider.INSTANCE.imApi().confirmMatch(map)
        request.setSuccessListener(SocketRequest.SuccessListener { })
        request.setFailureListener(SocketRequest.FailureListener { _, _ -> })
        request.execute()
    }

    /**
     * battleInfoLoading keeps lookups from overlapping. It is set before the ended-battle check
     * and cleared on each exit path, so the flag cannot stay stuck.
     */
    fun lookupBattle(battleId: String) {
        if (battleInfoLoading) {
            return
        }
        battleInfoLoading = true

        val last = lastBattleId
        // A battle whose EndBattle event already came is not entered again; the user only gets the
        // result toast.
        if (last != null && battleId == last) {
            battleInfoLoading = false
            ToastHelper.show(getString(R.string.pk_battle_result))
            return
        }

        val map = HashMap<String, String>()
        map["battle_id"] = battleId
        val request = ApiProvider.INSTANCE.imApi().getAllBattleInfo(map)
        request.setShowLoading(true)
        request.setSuccessListener(object : SocketRequest.SuccessListener<BattleInfoModel> {
            override fun onResponse(model: BattleInfoModel) {
                battleInfoLoading = false

                // No result yet means the battle is live and startBattle takes over. A result
                // means it ended while the user was away, so the screen goes back to idle without
                // a PK page.
                if (model.battleInfo.result == null) {
                    battleInfoModel = model
                    startBattle()
                } else {
                    // 已经结束的对局无需进行
                    surrendered = false
                    endDialog?.forceDismiss()
                    lavMatchAnim.visibility = View.GONE
                    lavMatchAnim.cancelAnimation()
                    MatchStatus.instance.setState(0)
                }
            }
        })
        request.setFailureListener(object : SocketRequest.FailureListener {
            // A failed lookup also resets to idle and turns the status bar back to dark icons,
            // undoing startCoinInsert's light bar.
            override fun onError(code: Int, error: String) {
                battleInfoLoading = false
                lavMatchAnim.visibility = View.GONE
                lavMatchAnim.cancelAnimation()
                MatchStatus.instance.setState(0)
                ScreenUtils.setLightStatusBar(requireActivity().window, false)
            }
        })
        request.execute()
    }

    /**
     * Passes the auth code from onResp to the server; the response is not read here.
     */
    fun initXtcCode(code: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["code"] = code
        ApiProvider.INSTANCE.api().initXTCCode(map).attachToFragment(this@MainFragment)
    }

    /** 被动进入对局 */
    @ServerEvent(type = "battle.StartBattle")
    fun onStartBattleEvent(model: StartBattleModel) {
        // Ignored once a battle is already on screen. Gold is charged here only if the coin
        // animation had not charged it yet, and battleStarted prevents a second charge.
        if (MatchStatus.instance.getState() == 2) return

        if (!battleStarted) {
            battleStarted = true
            PkGoldItemManager.getInstance().spendPkGold(1)
        }
        ZLog.logI(TAG, "onStartBattleEvent")
        stopMatchTimer()
        // Dismissing a dialog touches views, so it is posted to the UI thread.
        requireActivity().runOnUiThread {
            endDialog?.forceDismiss()
        }
        cancelMatch(model.battleId)
    }

    /**
     * Silences the match loop and takes transient music focus before confirming the server's match
     * key.
     */
    @ServerEvent(type = "battle.ConfirmMatch")
    fun onConfirmMatchEvent(model: ConfirmMatchModel) {
        if (MatchStatus.instance.getState() == 2) return
        ZLog.logI(TAG, "onConfirmMatchEvent")

        matchSound?.stop()
        AudioFocusManager.requestFocus(this@MainFragment, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)

        confirmMatch(model.matchKey)
    }

    /**
     * 首页投币后开始匹配
     */
    @SuppressLint("")
    private fun startCoinInsert() {
        // startRequested is set before the state check, so repeated taps during the animation
        // return at the first guard. Light status bar icons, the result reset and hiding lavStart
        // all prepare the screen for the coin animation.
        if (startRequested) {
            return
        }
        startRequested = true
        if (MatchStatus.instance.getState() == 1) {
            return
        }
        AudioFocusManager.requestFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        ScreenUtils.setLightStatusBar(requireActivity().window, true)
        resetResultState()
        lavStart.visibility = View.GONE
        lavInsertCoin.removeAllAnimatorListeners()
        lavInsertCoin.addAnimatorListener(object : Animator.AnimatorListener {
            // Cancellation comes from the quit dialogs through lavInsertCoin.cancelAnimation. Any
            // gold refund is done in those dialogs; this path only restores the start animation
            // and releases focus.
            override fun onAnimationCancel(animation: Animator) {
                startRequested = false
                quitDialog?.dismiss()
                lavStart.visibility = View.VISIBLE
                lavStart.cancelAnimation()
                lavStart.removeAllAnimatorListeners()
                lavInsertCoin.visibility = View.INVISIBLE
                lavInsertCoin.removeAnimatorListener(this)
                AudioFocusManager.cancelFocus(this)
            }

            // Natural end of the coin animation leads into startMatch. Both paths remove the
            // listener so a later insert does not fire it twice.
            override fun onAnimationEnd(animation: Animator) {
                startRequested = false
                quitDialog?.dismiss()
                lavStart.visibility = View.VISIBLE
                lavStart.cancelAnimation()
                lavStart.removeAllAnimatorListeners()
                lavInsertCoin.visibility = View.INVISIBLE
                startMatch()
                lavInsertCoin.removeAnimatorListener(this)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                ApiProvider.INSTANCE.soundApi().eatSugar().play()
            }
        })

        // Gold is charged once the animation passes 20 %, e.g. at fraction 0.21. battleStarted
        // keeps later frames and onStartBattleEvent from charging again, and it tells the quit
        // dialogs whether a refund is due.
        lavInsertCoin.addAnimatorUpdateListener { animatorUpdateListener ->
            if (animatorUpdateListener.animatedFraction > 0.2 && !battleStarted) {
                battleStarted = true
                PkGoldItemManager.getInstance().spendPkGold(1)
                /** 投币记录 */
                MatchStateTracker.setActive(true)
            }
        }

        lavInsertCoin.visibility = View.VISIBLE
        lavInsertCoin.playAnimation()
    }

    /**
     * Timer.cancel ends the Timer thread. Nulling both fields lets startMatchTimer build new ones,
     * and calling this with nothing running has no effect.
     */
    private fun stopMatchTimer() {
        matchTimer?.cancel()

        if (matchTimerTask != null) {
            matchTimerTask!!.cancel()
        }
        matchTimerTask = null

        matchTimer = null
    }

    /**
     * State 1 is set before the join request, so the timer task and the join callback both see an
     * active match. A failure, or a quit before the reply, is handled by checking state again in
     * the callbacks.
     */
    private fun startMatch() {
        if (MatchStatus.instance.getState() == 1) return
        MatchStatus.instance.setState(1)
        ClientLog("startMatch").send()

        lavMatchAnim.visibility = View.VISIBLE
        lavMatchAnim.playAnimation()
        matchSound = ApiProvider.INSTANCE.soundApi().match().apply { play() }
        centerImage.setImageResource(R.drawable.bg_qinghuayuan)
        ivMainQrCode.visibility = View.GONE
        val map = HashMap<String, String>()
        val request = ApiProvider.INSTANCE.imApi().joinMatch(map)
        request.setSuccessListener(object : SocketRequest.SuccessListener<JoinMatchModel> {
            override fun onResponse(model: JoinMatchModel) {
                // The user may have quit while the request was in flight; in that case no
                // countdown is started.
                if (MatchStatus.instance.getState() != 1) {
                    return
                }

                resetResultState()
                startMatchTimer(model.timeOutTime)
            }
        })
        request.setFailureListener(object : SocketRequest.FailureListener {
            override fun onError(code: Int, message: String) {
                // A failed join returns to idle and refunds the gold if the coin animation had
                // charged it.
                MatchStatus.instance.setState(0)
                ScreenUtils.setLightStatusBar(requireActivity().window, false)
                resetMatchUi()

                // 如果已开始扣点券，在出错时退券
                if (battleStarted) {
                    PkGoldItemManager.getInstance().addPkGold(1)
                    battleStarted = false
                }
            }
        })
        request.execute()
    }

    /**
     * Enters battle state, schedules the battle start on TimeSync, adds the PKFragment and,
     * partway into the show time, expands the frame.
     */
    private fun startBattle() {
        val battleId = battleInfoModel?.battleInfo?.id
        // Same guard as in lookupBattle, for battles entered through other paths.
        if (lastBattleId != null && battleId.equals(lastBattleId)) {
            ToastHelper.show(getString(R.string.pk_battle_result))
            return
        }

        surrendered = false

        endDialog?.forceDismiss()
        quitDialog?.forceDismiss()

        val serverTime = TimeSync.instance.getServerTime()
        Logger.logD("战斗开始：MatchSuccess: serverTime： $serverTime startTime：${battleInfoModel?.battleInfo?.startTime}")
        MatchStatus.instance.setState(2)

        lavMatchAnim.visibility = View.GONE
        lavMatchAnim.cancelAnimation()
        val loginModel = GlobalUtils.getInstance().loginModel
        //加载时间+对手展示时间，时间到了再开始战斗
        val showTime =
            loginModel.loadingSuitTime + GlobalUtils.getInstance().loginModel.opponentShowTime
        // startTime must be present; the non-null assertion throws otherwise.
        TimeSync.instance.scheduleBattleStart(battleInfoModel?.battleInfo?.startTime!!, showTime.toLong())

        resetResultState()

        pkFragment = PKFragment()
        pkFragment!!.setBattleListener(this)
        addChildFragment(pkFragment!!)

        // Example: startTime 10000, showTime 3000 (load 1000 + opponent 2000), server time 11000
        // gives curDelay 2000, and the expand starts after 2000 × 0.8 × 2000 / 3000 ≈ 1066 ms. A
        // negative delay is clamped to 0.
        var curDelay = battleInfoModel!!.battleInfo.startTime + showTime - TimeSync.instance.getServerTime()
        if (curDelay < 0) {
            curDelay = 0L
        }

        val oppoShowTime = GlobalUtils.getInstance().loginModel.opponentShowTime
        val loadShowTime = GlobalUtils.getInstance().loginModel.loadingSuitTime
        Handler().postDelayed(
            {
                animateFrameContainer(true)
            },
            (curDelay * 0.8 * oppoShowTime.toFloat() / (oppoShowTime + loadShowTime)).toLong()
        )

        ApiProvider.INSTANCE.soundApi().battleBgm().play()
        // The center image fades out as the battle music starts.
        fadeCenterImage(true)
    }

    /**
     * While matching, the matching background is kept in place of the remote image.
     */
    private fun updateCenterImage() {
        if (MatchStatus.instance.getState() != 1) {
            refreshCenterImage()
        } else {
            centerImage.setImageResource(R.drawable.bg_qinghuayuan)
        }
    }

    /**
     * Alpha runs 1→0 when hiding and 0→1 when showing, with the QR view following. Visibility and
     * the click area switch at the end. Frames are skipped once the fragment is detached or
     * removed, or the activity is destroyed.
     */
    fun fadeCenterImage(hidden: Boolean) {
        TrackingHelper.resetTracking()

        fadeAnimator = ValueAnimator.ofFloat(0f, 1f)
        fadeAnimator?.interpolator = DecelerateInterpolator()
        fadeAnimator?.addUpdateListener { animation ->
            if (!isDetached && !isRemoving) {
                val hostActivity: Activity? = getActivity()
                if (hostActivity == null || !hostActivity.isDestroyed) {
                    val value = animation.animatedFraction

                    centerImage.alpha = if (hidden) 1 - value else value
                    ivMainQrCode.alpha = centerImage.alpha
                    if (value >= 1) {
                        updateCenterImage()

                        centerImage.visibility = if (hidden) View.GONE else View.VISIBLE
                        centerImageClick.visibility = if (!hidden) View.VISIBLE else View.GONE
                        ivMainQrCode.visibility = centerImage.visibility
                    }
                }
            }
        }
        fadeAnimator?.start()
    }

    /**
     * Instant version of fadeCenterImage, used when the result page is closed.
     */
    fun setCenterImageHidden(hidden: Boolean) {
        centerImage.alpha = if (hidden) 0f else 1f
        ivMainQrCode.alpha = centerImage.alpha
        updateCenterImage()
        centerImage.visibility = if (hidden) View.GONE else View.VISIBLE
        centerImageClick.visibility = if (!hidden) View.VISIBLE else View.GONE
        ivMainQrCode.visibility = centerImage.visibility
    }

    /**
     * Same priority as backPressHandler: close the result page, then close a finished PK page. The
     * base swipe only runs when handleBackPressed does not take the event.
     */
    override fun onSwipeScrolled(progress: Int, percent: Float) {
        val fragments = childFragmentManager.fragments
        val fragment = if (fragments.size > 0) fragments.last() else null
        if (fragment != null && fragment is ResultFragment) {
            resetResultState()
            return
        }
        //判定是否处于已结束的切磋页面
        if (pkFragment?.isFinished() == true && FeatureFlags.pkEnabled) {
            swipeBackLayout?.closeSwipe()
            pkFragment?.close()
            return
        }

        if (!handleBackPressed()) {
            super.onSwipeScrolled(progress, percent)
        }
    }

    /**
     * Request codes 101 and 102 are passed to the result page on top of the child stack;
     * exceptions are only printed.
     */
    override fun onDataResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onDataResult(requestCode, resultCode, data)
        if (requestCode == 101 || requestCode == 102) {
            if (isDetached) return
            try {
                if (childFragmentManager.fragments.isNullOrEmpty()) return
                val resultFragment = childFragmentManager.fragments.last()
                if (resultFragment is ResultFragment) {
                    resultFragment.onShareResult(requestCode)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The auth manager reads the intent and calls back onReq or onResp on this fragment.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        authApiManager?.handleIntent(intent, this)
    }

    @ServerEvent(type = "battle.EndBattle")
    fun onEndBattle(model: EndBattleModel) {
        // The id is recorded first, so a later lookupBattle or startBattle for the same battle
        // stops with a toast.
        ZLog.logI(TAG, "onEndBattle " + model.battleId)
        lastBattleId = model.battleId
        if (MatchStatus.instance.getState() == 2) {
            ZLog.logI(TAG, "onEndBattle in game")
            if (pkFragment != null) {
                ZLog.logI(TAG, "onEndBattle has pkfragment")
                pkFragment?.onReceiveEndBattle(model)
            }
        } else {
            ZLog.logI(TAG, "onEndBattle not in game")
            ToastHelper.show(getString(R.string.pk_battle_result))
        }
    }

    /**
     * The quit dialog is closed once the PK page has shown the opponent.
     */
    override fun onOpponentInfoShown() {
        quitDialog?.forceDismiss()
    }

    override fun onResultClosed() {
        resetResultState()
    }

    /**
     * viewState 1 makes a top-right tap open the question library of the result page. Result codes
     * are 0 win, 1 fail, anything else tie.
     */
    override fun showBattleResult(result: Int) {
        viewState = 1

        clTopLight.visibility = View.INVISIBLE
        ivTopFuncBook.setBackgroundResource(
            when (result) {
                0 -> R.drawable.img_shuben_shengli
                1 -> R.drawable.img_shuben_shibai
                else -> R.drawable.img_shuben_pingju
            }
        )
        ivTopFuncBook.visibility = View.VISIBLE

        // Eleven keyframes over 2200 ms give ten 220 ms steps: two 10 dp hops in the first 880 ms,
        // then a 1320 ms pause, repeating until resetTopLight cancels it.
        val offset = -DensityUtil.dpToPx(10f).toFloat()
        // 上下跳动，从当前位置向上偏移10dp后回到当前位置
        bounceAnimator = ObjectAnimator.ofFloat(ivTopFuncBook, "translationY", 0f, offset, 0f, offset, 0f, 0f,
                0f, 0f, 0f, 0f, 0f)
        bounceAnimator?.duration = 1100 * 2
        bounceAnimator?.repeatCount = ValueAnimator.INFINITE
        bounceAnimator?.repeatMode = ValueAnimator.RESTART
        bounceAnimator?.start()

        ivClose.visibility = View.VISIBLE
        viewCloseQLClick.visibility = View.VISIBLE
        viewQLClick.visibility = View.VISIBLE
    }

    /**在展示结果前*/
    override fun playResultAnimation(battleResult: Int) {
        // Picks the asset for the result, then plays it once with lottieSoundListener. When it
        // starts, the listener plays the matching sound and puts back lottieEndListener, so the
        // 3-second start loop resumes afterwards.
        when (battleResult) {
            0 -> {
                lavStart.setAnimation("")
                lavStart.imageAssetsFolder = ""
            }
            1 -> {
                lavStart.setAnimation("")
                lavStart.imageAssetsFolder = ""
            }
            else -> {
                lavStart.setAnimation("")
                lavStart.imageAssetsFolder = ""
            }
        }
        lottieSoundListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                val api: MusicApi = ApiProvider.INSTANCE.soundApi()
                val sound = when (battleResult) {
                    // 0:win; 1:fail; 其他:tie
                    0 -> api.xdpWin()
                    1 -> api.xdpFailed()
                    else -> api.xdpTie()
                }
                sound.play()
                lavStart.removeAllAnimatorListeners()
                lavStart.addAnimatorListener(lottieEndListener)
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
        lavStart.addAnimatorListener(lottieSoundListener)
        lavStart.playAnimation()
    }

    /**返回时重置状态为查卷*/
    override fun resetTopLight() {
        // Undoes showBattleResult: viewState 0 sends top-right taps back to the grade page, and
        // the bounce is cancelled.
        viewState = 0
        clTopLight.visibility = View.VISIBLE
        ivTopFuncBook.visibility = View.INVISIBLE
        bounceAnimator?.cancel()
        ivClose.visibility = View.INVISIBLE
        viewCloseQLClick.visibility = View.INVISIBLE
        viewQLClick.visibility = View.INVISIBLE
    }

    /**
     * commitAllowingStateLoss lets the add go through even after state was saved; failures are
     * only printed. Each child is tagged with its class name.
     */
    private fun addChildFragment(tFragment: Fragment) {
        if (isDetached) {
            return
        }
        try {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.flContainer, tFragment, tFragment.javaClass.canonicalName)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**移除最上层的子页面*/
    private fun removeResultFragment() {
        // Removes whatever child is topmost, not only a ResultFragment. resetResultState checks
        // the type first, and pendingTransition uses this to remove the PKFragment.
        if (isDetached) {
            return
        }
        try {
            val mFragments = childFragmentManager.fragments
            if (mFragments.isEmpty()) return
            val resultFragment = mFragments.last()
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(resultFragment)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Goes back to idle right away, but the PK page stays until the shrink animation ends.
     * pendingTransition then removes the PKFragment, adds the result page and clears pkFragment.
     */
    override fun onBattleFinished(
        battleResult: PkResult,
        myTeam: Team,
        opponentTeam: Team,
        myTeamTag: String,
        battleId: String
    ) {
        MatchStatus.instance.setState(0)
        quitDialog?.dismiss()
        val resultFragment = ResultFragment.newInstance(
            battleResult,
            myTeam,
            opponentTeam,
            myTeamTag,
            battleId
        )
        pendingTransition = {
            removeResultFragment()
            addChildFragment(resultFragment)

            pkFragment = null
            pendingTransition = null
        }
        animateFrameContainer(false)
        // Server time is synced again after each battle for the next startBattle delay.
        TimeSync.instance.sync()
        surrendered = false
        battleStarted = false

        ScreenUtils.setLightStatusBar(requireActivity().window, false)
    }

    /**
     * Same teardown as onBattleFinished, without a result page.
     */
    override fun onBattleQuit() {
        MatchStatus.instance.setState(0)
        quitDialog?.dismiss()
        pendingTransition = {
            removeResultFragment()
            pkFragment = null
            pendingTransition = null
        }
        animateFrameContainer(false)
        TimeSync.instance.sync()
        surrendered = false
        battleStarted = false

        ScreenUtils.setLightStatusBar(requireActivity().window, false)
    }

    override fun getBattleInfo(): BattleInfo? {
        return battleInfoModel?.battleInfo
    }

    /**
     * Tabs 0 to 3 open the shop, the grade page, the question bank (the server's jump link if
     * given, else the default) and the VIP screen.
     */
    override fun onTabSelected(position: Int) {
        when (position) {
            0 -> ZZRouter.build("/zzq/main/shop").navigate()
            1 -> ZZRouter.build("zzq/main/battleGradeFragment").navigate()
            2 -> {
                val loginModel: LoginModel? = GlobalUtils.getInstance().loginModel
                if (loginModel?.questionBankClickJump != null) {
                    LinkHelper.getInstance().openUrl(requireContext(), loginModel.questionBankClickJump) { }
                } else {
                    LinkHelper.getInstance().openUrl(requireContext()) { }
                }
            }
            3 -> startActivity(Intent(requireContext(), VipActivity::class.java))
        }
    }

    /**
     * A finished PK page closes first; otherwise the quit-dialog logic decides.
     */
    override fun onBackPressed(): Boolean {
        if (pkFragment?.isFinished() == true && FeatureFlags.pkEnabled) {
            swipeBackLayout?.closeSwipe()
            pkFragment?.close()
            return true
        }
        return handleBackPressed()
    }

    /**
     * 退出逻辑
     */
    private fun handleBackPressed(): Boolean {
        // Three cases: coin animation running, matching, or in battle. Each shows a dialog and
        // returns true even when no dialog is shown. When idle it returns false, so the caller
        // applies the default back or swipe.
        if (lavInsertCoin.visibility == View.VISIBLE) {
            swipeBackLayout?.closeSwipe()
            if (quitDialog == null) {
                quitDialog = ConfirmDialog(requireContext())
            }
            quitDialog!!.setSwipeBackEnabled(true)
            quitDialog!!.setContentText(getString(R.string.confirm_quit_match))
            // The countdown length is matchTimeoutSeconds, which login can override.
            quitDialog!!.setCountdown(true, matchTimeoutSeconds)
            quitDialog!!.setConfirmListener(object : ConfirmDialog.ConfirmListener {
                override fun onConfirm() {
                    requestPermissions()

                    // A refund is due only if gold was charged, meaning the animation passed 20 %.
                    // Cancelling the animation then runs the insert listener's cancel path.
                    if (startRequested && battleStarted) {
                        // 归还已扣除的点券
                        PkGoldItemManager.getInstance().addPkGold(1)
                        MatchStateTracker.setActive(false)
                        battleStarted = false
                    }
                    lavInsertCoin.cancelAnimation()
                }
            })
            // Nulling on dismiss makes the next back press build a new dialog.
            quitDialog!!.setDismissListener(DialogInterface.OnDismissListener { quitDialog = null })
            quitDialog?.show()
            return true
        } else if (MatchStatus.instance.getState() == 1) {
            swipeBackLayout?.closeSwipe()
            val hint = getString(R.string.confirm_quit_match)
            showConfirmDialog(hint)
            return true
        } else if (MatchStatus.instance.getState() == 2) {
            // With PK turned off, leaving is a plain quit through onBattleQuit; with PK on,
            // leaving counts as a loss, and after surrendering no dialog appears.
            if (!FeatureFlags.pkEnabled) {
                val confirmDialog = ConfirmDialog(requireContext())
                confirmDialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        onBattleQuit()
                        requestPermissions()
                    }
                })
                confirmDialog.setContentText("确认退出PK嘛？")
                confirmDialog.show()
            } else {
                swipeBackLayout?.closeSwipe()
                //尚未投降时退出，提示本局切磋算输
                if (!surrendered) {
                    showConfirmDialog("确认退出PK嘛？现在退出就直接输了哦～")
                }
            }
            return true
        }
        return false
    }

    /**
     * The confirm branch depends on the situation when pressed: while the coin animation runs,
     * refund and cancel it; while matching, quit and reset to idle; in battle, surrender. Cancel
     * only drops the reference.
     */
    fun showConfirmDialog(content: String) {
        if (quitDialog == null) {
            quitDialog = ConfirmDialog(requireContext())
        }
        quitDialog!!.setSwipeBackEnabled(true)
        quitDialog!!.setConfirmListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                if (startRequested) {
                    PkGoldItemManager.getInstance().addPkGold(1)
                    battleStarted = false
                    lavInsertCoin.cancelAnimation()
                } else {
                    when (MatchStatus.instance.getState()) {
                        1 -> {
                            quitMatch()
                            resetMatchUi()
                            MatchStatus.instance.setState(0)
                        }
                        2 -> surrenderBattle()
                    }
                }
                MatchStateTracker.setActive(false)
                requestPermissions()
                quitDialog = null
            }
        })
        quitDialog!!.setCancelListener(object : ConfirmDialog.CancelListener {
            override fun onCancel() {
                quitDialog = null
            }
        })
        quitDialog!!.setContentText(content)
        quitDialog!!.setCountdown(true, matchTimeoutSeconds)
        quitDialog!!.show()
    }

    /**
     * Blocked while matching, inserting or in battle (those paths show their own dialogs) and when
     * offline. Otherwise the shop opens and any result page is closed.
     */
    fun clickMagic() {
        if (handleMatchInProgress()) {
            return
        }

        val isConnected = NetworkReachabilityManager.getInstance().isReachable
        if (!isConnected) {
            ToastHelper.show("")
            return
        }

        val nav = if (AppEnvironment.isFamilyMode()) {
            ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment("/shop/ShopDetail") { }
        } else {
            ZZRouter.build("/zzq/main/shop")
        }

        nav.navigate()
        resetResultState()
    }

    /**
     * Same flow as clickMagic.
     */
    fun clickGold() {
        if (handleMatchInProgress()) {
            return
        }

        val isConnected = NetworkReachabilityManager.getInstance().isReachable
        if (!isConnected) {
            ToastHelper.show("")
            return
        }

        val nav = if (AppEnvironment.isFamilyMode()) {
            ZZRouter.build("/zzfamily/MainWatchFragments").withSubFragment("/shop/ShopDetail") { }
        } else {
            ZZRouter.build("/zzq/main/shop")
        }

        nav.navigate()
        resetResultState()
    }

    /**
     * True tells the caller to stop. A battle goes to the back-press logic; matching or an insert
     * in progress shows the quit confirmation.
     */
    fun handleMatchInProgress(): Boolean {
        //正在匹配中或已投币，先确认退出
        if (MatchStatus.instance.getState() != 1 && !startRequested) {
            // 对战中走退出逻辑
            if (MatchStatus.instance.getState() == 2) {
                handleBackPressed()
                return true
            }
            return false
        }
        val hint = getString(R.string.confirm_quit_match)
        showConfirmDialog(hint)
        return true
    }

    /**
     * paused tells requestInit to defer the auth request to onResume.
     */
    override fun onPause() {
        super.onPause()
        paused = true

        if (isInitialized() && !AppEnvironment.isFamilyMode()) {
            PageTracker.getInstance().track("App", false, "")
        }
    }

    /**
     * The deferred auth request is sent on the first resume after it was deferred, then the flag
     * is cleared.
     */
    override fun onResume() {
        super.onResume()
        paused = false

        if (EventBus.getDefault().hasSubscriberForEvent(OnMainResume::class.java)) {
            EventBus.getDefault().post(OnMainResume())
        }

        if (pendingXtcAuth) {
            sendXtcAuthRequest()
            pendingXtcAuth = false
        }
    }

    /**
     * Sets up rendering, the start animation replay loop, all click handlers and the layout
     * margin, then hooks the back handler into MatchStateTracker. Runs only after the network
     * check passes.
     */
    private fun initView() {
        lavMatchAnim.setRenderMode(RenderMode.HARDWARE)
        lavStart.setRenderMode(RenderMode.HARDWARE)
        lottieEndListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Each end schedules a replay 3 s later on the main thread; the disposable is kept in
            // pendingAction.
            override fun onAnimationEnd(animation: Animator) {
                // 3秒后重播启动动画
                pendingAction = Observable.just(lavStart)
                    .delay(3000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (lavStart != null) {
                            lavStart.playAnimation()
                        }
                    }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
        lavStart.addAnimatorListener(lottieEndListener)

        ivStart.setOnClickListener {
            // ClickGuard returning true means this tap is dropped.
            if (ClickGuard.onClick(it)) return@setOnClickListener
            didClickStart() }
        viewStart.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            didClickStart() }

        clTopLight.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            onTopLightClick()
        }
        ivTopFuncBook.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            onTopLightClick()
        }
        viewCloseQLClick.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            resetTopLight()
        }
        viewQLClick.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            onTopLightClick()
        }
        ivGold.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            clickGold()
        }
        ivMagic.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            clickMagic()
        }
        iv_temp_result_control.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            handleResultControl()
        }
        tvAccount.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            startActivity(Intent(requireContext(), AccountActivity::class.java))
        }

        // 平板和家庭模式下调整动画区域的上边距
        val topMarginDp: Float? = if (ScreenUtils.isTablet(requireContext())) {
            38f
        } else if (AppEnvironment.isFamilyMode()) {
            0f
        } else {
            null
        }
        if (topMarginDp != null) {
            val lp: ViewGroup.MarginLayoutParams = bottomSpacer.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = DensityUtil.dpToPx(topMarginDp)
            bottomSpacer.layoutParams = lp
        }

        when (NetworkReachabilityManager.getInstance().status) {
            NetworkReachabilityManager.NetworkStatus.NetworkReachabilityStatusMobile -> {
            }
            else -> {
            }
        }

        // Removed again at the end of onDestroy.
        MatchStateTracker.addListener(backPressHandler)
    }

    /**点击胜利页面*/
    fun handleResultControl() {
        // First tap fades the background, fetches the latest result and shows it in a result page;
        // the counter goes up before the reply arrives. Second tap closes the page, and
        // resetResultState puts the counter back to 0.
        when (resultClickCount) {
            0 -> {//点击显示
                fadeCenterImage(true)
                val request = ApiProvider.INSTANCE.imApi().result(HashMap<String, String>())
                request.setSuccessListener(object : SocketRequest.SuccessListener<PkResult> {
                    override fun onResponse(result: PkResult) {
                        addChildFragment(ResultFragment.newInstance(result, null, null, "team1", "1"))
                    }
                })
                request.execute()
                resultClickCount++
            }
            1 -> {//点击隐藏
                resetResultState()
            }
        }
    }

    /** 右上角的操作 */
    private fun onTopLightClick() {
        // After the match checks, viewState chooses between the question library of the result
        // page (1) and the grade page (0).
        if (handleMatchInProgress()) return

        if (MatchStatus.instance.getState() == 2) {
            handleBackPressed()
            return
        }

        if (viewState != 0) {
            notifyResultFragment()
        } else {
            ZZRouter.build("zzq/main/battleGradeFragment").navigate()
        }
    }

    /**
     * Does nothing unless the topmost child is a result page.
     */
    fun notifyResultFragment() {
        val mFragments = childFragmentManager.fragments
        val fragment = if (mFragments.size > 0) mFragments.last() else null
        if (fragment is ResultFragment) {
            fragment.openQuestionLibrary()
        }
    }

    /**
     * Acts only when the top child is a result page, so other children are not removed. Many paths
     * call it without checking first.
     */
    private fun resetResultState() {
        val mFragments = childFragmentManager.fragments
        val fragment = if (mFragments.size > 0) mFragments.last() else null
        if (fragment != null && fragment is ResultFragment) {//移除时需要判定是否是Result页面，否则会将其他fragment关闭
            resultClickCount = 0
            setCenterImageHidden(false)
            updateCenterImage()
            removeResultFragment()
            AudioFocusManager.cancelFocus(this)
        }
    }

    //防止上次对局的结算页面挂在栈上
    private fun checkShareFragment() {
        // parentFragmentManager throws IllegalStateException when detached, and then nothing is
        // popped. A share page left on top of the parent is popped through the navigation
        // controller before a new match.
        val list = try {
            parentFragmentManager.fragments
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return
        }
        val currentFragment = if (list != null && list.size > 0) list.last() else null
        if (currentFragment != null && currentFragment is PkResultShareFragment) {
            val navController = findNavController()
            navController.popBackStack()
        }
    }

    /**
     * Returns to idle: stops sound and timer, restarts the start animation with its replay
     * listener, hides the matching animation, resets the status bar and background, checks for
     * awards and marks the tracker inactive.
     */
    private fun resetMatchUi() {
        matchSound?.stop()
        stopMatchTimer()
        lavStart.playAnimation()

        lavStart.addAnimatorListener(lottieEndListener)
        lavMatchAnim.visibility = View.GONE
        lavMatchAnim.cancelAnimation()
        MatchStatus.instance.setState(0)
        ScreenUtils.setLightStatusBar(requireActivity().window, false)

        resetBackground()

        // 检查是否有待发放的奖励
        AwardManager.getInstance().checkAwards(requireContext())
        MatchStateTracker.setActive(false)
    }

    /**
     * Clears the stored user id. Status 99 shows the logged-in-elsewhere message; either dialog
     * finishes the activity on dismiss. The dialog uses the top activity as its context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountQuitEvent(event: AccountQuitEvent) {
        KeyValueStore.put("PreferenceUserID", 0L)
        val confirmDialog: ConfirmDialog
        val listener: DialogInterface.OnDismissListener
        if (event.status == 99) {
            confirmDialog = ConfirmDialog(AppDelegate.topActivity)
            confirmDialog.setTitleText("")
            confirmDialog.setContentText("当前账号已在其它手表登录，小朋友可以在该手表上登录其它账号哦~")
            confirmDialog.setContentGravity(-1)
            confirmDialog.setConfirmTextColor("")
            confirmDialog.setConfirmText("")
            confirmDialog.setSingleButton(true)
            listener = DialogInterface.OnDismissListener { requireActivity().finish() }
        } else {
            confirmDialog = ConfirmDialog(AppDelegate.topActivity)
            confirmDialog.setTitleText("")
            confirmDialog.setContentText("")
            confirmDialog.setContentGravity(-1)
            confirmDialog.setConfirmTextColor("")
            confirmDialog.setConfirmText("")
            confirmDialog.setSingleButton(true)
            listener = DialogInterface.OnDismissListener { requireActivity().finish() }
        }
        confirmDialog.setDismissListener(listener)
        confirmDialog.show()
    }

    /**
     * Family mode skips all checks. With no network it shows a toast and reports false. On mobile
     * data without recorded consent it defers to checkMobileData; otherwise it reports true.
     */
    fun ensureNetwork(nw: ((Boolean) -> Unit)?) {
        if (AppEnvironment.isFamilyMode()) {
            nw?.invoke(true)
            return
        }

        if (NetUtil.current() == NetUtil.NONE) {
            ToastHelper.show("小朋友你的设备没有连接网络哦~")
            nw?.invoke(false)
            return
        }

        if (AppEnvironment.isFamilyMode()) {
            nw?.invoke(true)
            return
        }

        if (mobileDataPolicy != 1 && NetUtil.current() != NetUtil.WIFI) {
            checkMobileData(nw)
            return
        }
        nw?.invoke(true)
    }

    /**
     * Stored consent (1) skips the question for good. A decline earlier in this process (0)
     * reports false. The unset state (-1) shows the dialog; confirming saves consent, while
     * cancelling reports false and finishes the activity.
     */
    fun checkMobileData(nw: ((Boolean) -> Unit)?) {
        // 已记录允许使用4G时直接继续
        val canPlayOn4G: Int? = KeyValueStore.get("PreferenceCanPlayOn4G", 0)
        if (canPlayOn4G == 1) {
            mobileDataPolicy = 1
            nw?.invoke(true)
            return
        }

        when (mobileDataPolicy) {
            0 -> nw?.invoke(false)
            1 -> {
                nw?.invoke(true)
            }
            else -> {
                if (fourGDialog == null) {
                    fourGDialog = ConfirmDialog(AppDelegate.topActivity)
                }
                val dialog = fourGDialog
                dialog!!.setContentText(getString(R.string.notice_4g_confirm))
                dialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {

                    override fun onConfirm() {
                        fourGDialog?.onBeforeShow()
                        fourGDialog = null

                        // 点击确认之后，记录策略
                        mobileDataPolicy = 1
                        KeyValueStore.put("PreferenceCanPlayOn4G", 1)

                        nw?.invoke(true)
                    }
                })

                dialog.setCancelListener(object : ConfirmDialog.CancelListener {
                    override fun onCancel() {
                        fourGDialog?.onBeforeShow()
                        fourGDialog = null

                        mobileDataPolicy = 0

                        nw?.invoke(false)
                        requireActivity().finish()
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * Fills each "xxx" in order with a replace word and colours the words. The content must hold
     * one "xxx" per word. Example: "第xxx名，超过xxx人" with ["5", "80%"] becomes "第5名，超过80%人", with
     * spans at 1–2 and 6–9.
     */
    private fun buildRankDialog(rankInfo: UserRankInfo): ConfirmDialog {
        var content = rankInfo.content
        val indexList = ArrayList<Int>()
        for (word in rankInfo.replaceWords) {
            val index = content.indexOf("xxx", 0, true)
            indexList.add(index)
            content = content.replaceRange(index, index + 3, word).toString()
        }
        val ssb = SpannableString(content)
        indexList.forEachIndexed { i, start ->
            ssb.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("")
                ),
                start,
                start + rankInfo.replaceWords[i].length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        val dialog = ConfirmDialog(requireContext())
        dialog.setContentText(ssb)
        dialog.setConfirmText(rankInfo.buttonTitle)
        dialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                LinkHelper.getInstance().openUrl(requireContext(), rankInfo.link) { }
            }
        })
        dialog.setSingleButton(true)
        return dialog
    }

    /**
     * Does nothing when no permissions are pending. Request code 1603 is the one
     * onRequestPermissionsResult handles.
     */
    private fun requestPermissions() {
        val permissions = pendingPermissions
        if (permissions == null || permissions.isEmpty()) {
            return
        }
        ActivityCompat.requestPermissions(
            requireActivity(),
            pendingPermissions!!,
            1603
        )
    }

    /**
     * Only the storage write permission is looked at; a grant result of 0 is PERMISSION_GRANTED,
     * and the result is only logged. pendingPermissions is cleared whatever the outcome, so it is
     * not asked again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val deniedPermissions = arrayOfNulls<String>(permissions.size)
        if (requestCode == 1603 && grantResults.isNotEmpty()) {
            for (i in permissions.indices) {
                val permission = permissions[i]
                if (permission == "android.permission.WRITE_EXTERNAL_STORAGE") {
                    val message: String
                    if (grantResults[i] != 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Logger.logD("shouldShowRequestPermissionRationale: " + shouldShowRequestPermissionRationale(permissions[0]))
                        }
                        deniedPermissions[0] = permission
                        message = "permission： 没有读写权限"
                    } else {
                        message = "permission： 获得读写权限"
                    }
                    Logger.logD(message)
                }
            }
        }
        pendingPermissions = null
    }

    /**
     * Clears the PkResultCache flag before reloading the background image.
     */
    private fun resetBackground() {
        PkResultCache.instance.setFlag(false)
        refreshCenterImage()
    }

    /**发送XTC授权请求**/
    private fun sendXtcAuthRequest() {
        // Sends one auth request through AuthApiManager; the reply arrives in onResp through
        // handleIntent.
        if (xtcAuthDone) { return } // 如果已经得到授权结果，则不再下发请求
        Logger.logV("sendXTCAuthReq")
        val req = SendAuth.Req()
        req.appId = ""
        req.scope = "1,4"
        req.state = "none"
        authApiManager?.sendRequestToXTC(req)
    }

    /**XTC授权请求回调**/
    override fun onReq(request: BaseRequest?) {
    }

    /**XTC授权返回回调**/
    override fun onResp(resp: BaseResponse?) {
        // Marks auth as done whatever the outcome. On the success error code the returned code is
        // sent to the server. On one channel code any pending permissions are requested; the rest
        // only logs.
        xtcAuthDone = true
        if ("" == resp?.errorCode) {
            initXtcCode((resp as SendAuth.Resp).code)
        }

        if (WatchEnvironment.channelCode == "") {
            val permissions = pendingPermissions
            if (!(permissions == null || permissions.isEmpty())) {
                ActivityCompat.requestPermissions(requireActivity(), pendingPermissions!!, 1603)
            }
        }

        Logger.logI("sendXTCAuthReq_onResp: $resp")
        if ("" == resp?.errorCode) {
            Log.d("sendXTCAuthReq_onResp", "" + ", code received")
            return
        }
        val errCode = if ("-1" == resp?.errorCode) "" else ""
        Logger.logI("sendXTCAuthReq_onResp: " + errCode + "" + resp?.errorCode + "" + resp?.errorDesc)
    }

    /**
     * Runs 500 ms with deceleration. At fraction f the offset is 180 dp × f and the scale 1 +
     * 0.5f. Example: at f = 0.5 on a phone, expanding gives margin 20 + 90 = 110 dp and scale
     * 1.25.
     */
    private fun animateFrameContainer(isStartPK: Boolean) {
        val from = DensityUtil.dpToPx(180f)
        var topOffset = DensityUtil.dpToPx(20f)

        if (ScreenUtils.isTablet(requireContext())) {
            topOffset = DensityUtil.dpToPx(38f)
        } else if (AppEnvironment.isFamilyMode()) {
            topOffset = 0
        }

        TrackingHelper.resetTracking()
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val animatedValue = animation.animatedFraction
            val offset = from * animatedValue
            val scaleDelta = ((1.5 - 1) * animatedValue).toFloat()
            val scale = scaleDelta + 1
            val lp = bottomSpacer.layoutParams as ConstraintLayout.LayoutParams
            val currentScale = clFrameContainer.scaleX
            if (isStartPK) {
                // The comparisons only let margin and scale move in the animation's direction, so
                // a frame never undoes progress already made.
                if (offset > lp.topMargin) {
                    lp.topMargin = topOffset + offset.toInt()
                    bottomSpacer.layoutParams = lp
                }

                if (scale > currentScale) {
                    clFrameContainer.scaleX = scale
                    clFrameContainer.scaleY = scale
                }

                if (animatedValue >= 1) {
                    clFrameContainer.visibility = View.INVISIBLE
                    lavStart.visibility = View.GONE
                }
            } else {
                // Shrinking makes the frame and start animation visible right away, then eases the
                // margin from 180 dp + topOffset down to topOffset and the scale from 1.5 to 1.
                if (clFrameContainer.visibility != View.VISIBLE) {
                    clFrameContainer.visibility = View.VISIBLE
                }

                if (lavStart.visibility != View.VISIBLE) {
                    lavStart.visibility = View.VISIBLE
                }

                val realOffset = from + topOffset - offset
                val hideScale = (1.5 - scaleDelta).toFloat()
                if (realOffset < lp.topMargin) {
                    lp.topMargin = realOffset.toInt()
                    bottomSpacer.layoutParams = lp
                }

                if (hideScale < currentScale) {
                    clFrameContainer.scaleX = hideScale
                    clFrameContainer.scaleY = hideScale
                }
            }
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Only the shrink runs pendingTransition, so the child fragments are swapped after the
            // frame is back in place.
            override fun onAnimationEnd(animation: Animator) {
                if (!isStartPK) {
                    pendingTransition?.invoke()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        valueAnimator.start()
    }

    /**
     * Four or more digits shift the label by 17 dp per extra digit; for example 12345 has two
     * extra digits, giving a 34 dp left margin.
     */
    override fun onPkGoldChanged(count: Int) {
        tvGoldCount.text = count.toString()
        val lp: ViewGroup.MarginLayoutParams = tvGoldCount.layoutParams as ConstraintLayout.LayoutParams
        lp.leftMargin = if (count.toString().length > 3) {
            DensityUtil.dpToPx((count.toString().length - 3) * 17f)
        } else {
            0
        }
        tvGoldCount.layoutParams = lp
    }

    /**
     * Same rule as the gold label, but the margin is applied on the right.
     */
    override fun onItemChanged(remains: Int) {
        tvItemCount.text = remains.toString()
        val lp: ViewGroup.MarginLayoutParams = tvItemCount.layoutParams as ConstraintLayout.LayoutParams
        if (remains.toString().length > 3) {
            lp.rightMargin = DensityUtil.dpToPx(17f * (remains.toString().length - 3))
        } else {
            lp.rightMargin = 0
        }
        tvItemCount.layoutParams = lp
    }

    /**
     * Stops listeners, dialogs, the socket, EventBus and animators. Outside family mode it then
     * kills the process: immediately, or, when a match was in progress, after quitMatch replies.
     * Family mode keeps the process.
     */
    override fun onDestroy() {
        PkGoldItemManager.getInstance().removeItemChangeListener(this)
        PkGoldItemManager.getInstance().removePkGoldChangeListener(this)
        AudioFocusManager.cancelFocus(this@MainFragment)
        super.onDestroy()

        awardsDialog?.dismiss()
        rankDialog?.dismiss()

        SocketClient.getInstance().stop()
        EventBus.getDefault().unregister(this)
        bounceAnimator?.cancel()
        fadeAnimator?.cancel()

        // 匹配中销毁时退出匹配并返还点券；独立运行时等退出请求有了结果再结束进程（被踢下线时请求不会发出）
        val matching = MatchStatus.instance.getState() == 1
        // killLater moves the kill into quitMatch's callback. Otherwise, in the non-family case,
        // the immediate kill below runs.
        val killLater = matching && !AppEnvironment.isFamilyMode() && !SocketClient.getInstance().isKickedOff()
        if (matching) {
            quitMatch { if (killLater) android.os.Process.killProcess(android.os.Process.myPid()) }
        }
        NotifyHub.getInstance().unregister(this)
        for (animator in runningAnimators) {
            animator.cancel()
        }

        if (!AppEnvironment.isFamilyMode() && !killLater) {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
        MatchStateTracker.removeListener(backPressHandler)
    }

    override fun onStart() {
        super.onStart()
        // A question-library selection stored more than 5 minutes (300,000 ms) ago by server time
        // dismisses the navigation dialog. The stamp is cleared either way.
        val startTime: Long = KeyValueStore.get("selectQuestionLibraryTimeMillis" + UserSession.instance.uid, 0L)
        if (startTime > 0L) {
            val now = ServerTimeUtils.getServerMillis()
            // 超过 5 分钟则关闭导航框（已创建时）
            if (now - startTime > 5 * 60 * 1000 && ::navigationDialog.isInitialized) {
                navigationDialog.dismiss()
            }
            // 移除时间
            KeyValueStore.put("selectQuestionLibraryTimeMillis" + UserSession.instance.uid, 0L)
        }
    }

    /**
     * An IM connection sends init if it has not gone out yet and syncs server time when needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImConnected(model: ImConnectedEvent) {
        if (!initRequested) {
            requestInit()
        }

        if (!TimeSync.instance.isSynced()) TimeSync.instance.sync()
    }

    /**
     * A payment notice registers this fragment with AwardManager and checks for new awards.
     */
    @ServerEvent(type = "PaymentNotice")
    fun onPaymentNotice(model: Any) {
        ZLog.logI(MainActivity::class.java.simpleName, "onPaymentNotice")
        AwardManager.getInstance().register(this)
        AwardManager.getInstance().checkAwards()
    }

    /**
     * Same award check as onPaymentNotice, but triggered by a local payment result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaymentResultEvent) {
        Logger.logD("", "pay success -------")
        AwardManager.getInstance().register(this)
        AwardManager.getInstance().checkAwards()
    }

    /**
     * backToMatch = true makes the rank dialog follow once the awards dialog closes.
     */
    private fun showCheckAwards(checkDateAward: CheckDateAward) {
        showAwardsDialog(checkDateAward.awardList, true, true)
    }

    /**
     * Replaces any open awards dialog. VIP users get a one-character image span after the title. A
     * registered AwardsModel converter is required, or a RuntimeException is thrown. Awards are
     * filtered and converted, and the filtered list is kept as originAwards.
     */
    fun showAwardsDialog(awardList: List<AwardsModel>, hasGot: Boolean, backToMatch: Boolean) {

        awardsDialog?.dismiss()

        val builder = AwardsDialog.Builder(requireContext(), false)

        if (GlobalUtils.getInstance().loginModel.vipInfo.isVip == 1) {
            val highlightText = SpannableString("1")
            highlightText.setSpan(ImageSpan(requireContext(), R.drawable.img_xuebaka_zzq), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            builder.setTitleSuffix(highlightText)
        }

        val converter = AwardsDialog.Builder.converters()[AwardsModel::class.java.name] as? AwardItemConverter<AwardsModel>
            ?: throw RuntimeException("converter must be set!!!")
        val awards = converter.filterAwards(awardList.toMutableList())
        builder.getConfig().awards = awards.map { converter.convertAward(it) }
        converter.onAwardsConverted(awards, builder.getConfig().awards ?: emptyList())
        builder.getConfig().awardClassName = AwardsModel::class.java.name
        builder.getConfig().originAwards = awards as List<Any>

        //关闭弹窗的回调
        builder.setOnDismiss {
            val model: LoginModel? = GlobalUtils.getInstance().loginModel
            if (backToMatch && model != null && model.userRankInfo != null) {
                rankDialog?.show()
            }
            awardsDialog = null
        }

        builder.setButtonText("")
        awardsDialog = builder.build()
        awardsDialog?.show()
    }

    /**
     * The scroll event runs the back-press logic, as if the user had pressed back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchSuccessDialogScrollStateChangedEvent(
            event: OnMatchSuccessDialogScrollStateChangedEvent
    ) {
        handleBackPressed()
    }

    /**
     * Once the rest time has been reached, the rest reminder follows 5 s after the rank result is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRankResultShow(event: OnRankResultShow) {
        if (rankResultShowing) {
            //5s后提示休息
            val handler = Handler()
            handler.postDelayed({
                showRestReminder()
                handler.removeCallbacksAndMessages(null)
            }, 5000L)
        }
    }

    /**已到达最长登录时长，提示休息*/
    private fun showRestReminder() {
        //重置登陆时间
        val minLoginDuration: Int = GlobalUtils.getInstance().loginModel.minLoginInterval //单位：s
        // Starts a rest period: stores its length in seconds and minutes (600 gives 10) with local
        // and server timestamps, read by onViewCreated and checkMinLoginInterval. In front it
        // shows a 5 s countdown dialog that finishes the activity; in the background it kills the
        // process.
        KeyValueStore.put("PreferenceUserTime", minLoginDuration)
        val tmpMinDuration = minLoginDuration / 60
        KeyValueStore.put("PreferenceMinLoginDuration", tmpMinDuration)
        KeyValueStore.put("PreferenceMinLoginFinishLocalTime", System.currentTimeMillis())
        KeyValueStore.put("PreferenceMinLoginFinishServerTime", ServerTimeUtils.getServerMillis())
        if (AppDelegate.isAppRunningTop(AppDelegate.topActivity)) {
            val confirmDialog = ConfirmDialog(AppDelegate.topActivity)
            confirmDialog.setContentText(
                "小朋友休息一下，" + tmpMinDuration.toString() + "分钟以后再来玩吧"
            )
            confirmDialog.setSingleButton(true)
            confirmDialog.setDismissOnButtons(true, true)
            confirmDialog.setCountdown(true, 5 * 1000)
            confirmDialog.setConfirmText("")
            confirmDialog.setDismissListener(DialogInterface.OnDismissListener {
                requireActivity().finish()
                if (AppDelegate.isInBackground()) {
                    Analytics.log("")
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            })
            confirmDialog.show()
        } else if (AppDelegate.isInBackground()) {
            Analytics.log("")
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**登录时检查是否仍处于休息时间*/
    private fun checkMinLoginInterval() {
        // Same remaining-time calculation as onViewCreated, but against the server-time stamp;
        // runs after login. Dismissing the dialog ends the activity.
        val loginDuration: Int = KeyValueStore.get("PreferenceUserTime", 0)
        val lastServerTime: Long = KeyValueStore.get("PreferenceMinLoginFinishServerTime", 0L)
        if (lastServerTime > 0) {
            val passedSeconds = (ServerTimeUtils.getServerMillis() - lastServerTime) / 1000
            if (passedSeconds < loginDuration) {
                val value = (loginDuration - passedSeconds) / 60.0
                val remainDuration = if (value < 1) {
                    "${loginDuration - passedSeconds}" + ""
                } else {
                    ceil(value).toInt().toString()
                }
                val confirmDialog = ConfirmDialog(AppDelegate.topActivity)
                confirmDialog.setContentText("小朋友休息一下，" + remainDuration + "以后再来玩吧")
                confirmDialog.setSingleButton(true)
                confirmDialog.setDismissOnButtons(true, true)
                confirmDialog.setCountdown(true, 5 * 1000)
                confirmDialog.setConfirmText("")
                confirmDialog.setDismissListener(DialogInterface.OnDismissListener {
                    requireActivity().finish()
                    if (AppDelegate.isInBackground()) {
                        Analytics.log("")
                        android.os.Process.killProcess(android.os.Process.myPid())
                    }
                })
                confirmDialog.show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppEnterForeground(event: OnAppEnterToForeground) {
        // Resumes the start animation and cancels the pending 5-minute cleanup. If that cleanup
        // had already run, the handler is rebuilt and a full maxLoginTime countdown begins.
        lavStart.playAnimation()

        if (backgroundHandler != null) {
            backgroundHandler!!.removeCallbacksAndMessages(null)
        }
        backgroundHandler = null
        val loginModel: LoginModel? = GlobalUtils.getInstance().loginModel
        if (mainHandler == null && loginModel != null) {
            mainHandler = Handler(Looper.getMainLooper())
            scheduleDelayedReset(loginModel.maxLoginTime)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppExitBackground(event: OnAppExitToBackground) {
        // Pauses the start animation. After five minutes in the background the pending rest
        // reminder is dropped. Each exit posts another delayed task, and onAppEnterForeground
        // removes them all.
        lavStart.cancelAnimation()
        if (backgroundHandler == null) {
            backgroundHandler = Handler()
        }
        // 后台超过5分钟后取消登录时长提醒
        backgroundHandler?.postDelayed(
                {
                    mainHandler?.removeCallbacksAndMessages(null)
                    mainHandler = null
                }, 5 * 60 * 1000.toLong()
        )
    }

    /**
     * Sticky, so an event posted before registration is still delivered. It opens the grade page
     * with the shared item and dismisses the loading dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onShareItemEvent(shareItemEvent: ShareItemEvent) {
        BattleGradeFragment.start(requireActivity(), shareItemEvent.shareItem)
        DialogFactory.instance.loadingDialog(requireContext()).dismiss()
    }
}
